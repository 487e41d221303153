package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates in its static initializer, written here as the
 * data binding compiler would generate it: one entry per module mapper in this project.
 *
 * The module mappers are named rather than constructed, so this class compiles while some of them
 * are still out of the build; MergedDataBinderMapper loads each by name the first time a layout is
 * not found among the mappers already loaded, and skips a name whose class is absent.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.garberex.common.DataBinderMapperImpl");
        addMapper("com.garberex.login.DataBinderMapperImpl");
        addMapper("com.garberex.home.DataBinderMapperImpl");
        addMapper("com.garberex.dynamic.DataBinderMapperImpl");
        addMapper("com.garberex.message.DataBinderMapperImpl");
        addMapper("com.garberex.mine.DataBinderMapperImpl");
        addMapper("com.garberex.fjmyh.DataBinderMapperImpl");
    }
}
