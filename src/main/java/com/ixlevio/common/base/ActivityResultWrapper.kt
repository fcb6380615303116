package com.ixlevio.common.base

import android.content.Intent

/** An activity result as the host hands it to the fragment that asked for it. */
class ActivityResultWrapper(val requestCode: Int, val resultCode: Int, val intent: Intent?)
