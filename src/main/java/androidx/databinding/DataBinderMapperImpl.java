package androidx.databinding;

/**
 * What Android's data binding build generates for every app: DataBindingUtil loads this class
 * and asks it for the bindings of every module (here the library's head_all_layout).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brarevio.alwaysnbbusinessbase.DataBinderMapperImpl());
    }
}
