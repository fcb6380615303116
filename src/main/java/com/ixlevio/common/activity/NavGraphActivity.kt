/*
 * Inflates the graph resource named in the extras, falling back to the document templates graph.
 * It then overrides the start destination according to which keys are present and sets the graph
 * with the whole extras bundle as the start arguments.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.FileSelectorActivity

/**
 * Shows the navigation graph the "nav_graph_res" extra names, at the screen the extras ask for:
 * a document's details ("open_details_type"), a template's documents ("document_type_id"), an
 * entity's templates ("entity_id", or the "others" type), else the graph's own start. The extras
 * are that screen's arguments.
 */
class NavGraphActivity : FileSelectorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_graph)
        setupToolbar("", true)
        // After a recreation the NavHostFragment restores its own graph and back stack, so the
        // graph is set only on first creation.
        if (savedInstanceState != null) return
        val extras = intent.extras ?: Bundle()
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(extras.getInt("nav_graph_res", R.navigation.nav_graph_document_templates))
        // Order matters: a bundle holding both open_details_type and document_type_id opens the
        // details screen. With none of the keys, the graph's own start stays.
        when {
            extras.containsKey("open_details_type") -> graph.startDestination = R.id.documentDetailsFragment
            extras.containsKey("document_type_id") -> graph.startDestination = R.id.perTemplateDocumentsListFragment
            extras.containsKey("entity_id") || extras.getString("entity_type") == "others" -> graph.startDestination = R.id.templateListFragment
        }
        navController.setGraph(graph, extras)
    }
}
