package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvovan.parkingandbici.DataBinderMapperImpl());
  }
}
