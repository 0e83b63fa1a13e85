package androidx.databinding;

import com.calrolin.cacadordemusicas.LayoutBinderMapper;

/**
 * The mapper that DataBindingUtil creates: it hands every layout lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private, so only DataBindingUtil within this package creates it.
     */
    DataBinderMapperImpl() {
        // The app's mapper is the only one added, so it answers every layout lookup.
        addMapper(new LayoutBinderMapper());
    }
}
