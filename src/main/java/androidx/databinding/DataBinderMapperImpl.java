/*
 * Construction registers the app's generated mapper, so the merged mapper answers lookups for the
 * app's layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the app's mapper with those of the libraries it
 * collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlevio.DataBinderMapperImpl());
  }
}
