package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil uses: this module's layouts and those of the
 * libraries it names.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.prividor.schoolrunning.DataBinderMapperImpl());
  }
}
