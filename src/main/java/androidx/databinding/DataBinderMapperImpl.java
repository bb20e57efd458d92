package androidx.databinding;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl; normally generated in the app module. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tellazo.alpha.DataBinderMapperImpl());
    }
}
