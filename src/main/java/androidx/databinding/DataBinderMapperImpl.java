package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates in its static initializer, written here as the
 * data binding compiler would generate it: one entry per module mapper in this project.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garberex.common.DataBinderMapperImpl());
        addMapper(new com.garberex.login.DataBinderMapperImpl());
        addMapper(new com.garberex.home.DataBinderMapperImpl());
        addMapper(new com.garberex.dynamic.DataBinderMapperImpl());
        addMapper(new com.garberex.message.DataBinderMapperImpl());
        addMapper(new com.garberex.mine.DataBinderMapperImpl());
        addMapper(new com.garberex.fjmyh.DataBinderMapperImpl());
    }
}
