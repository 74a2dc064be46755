// Stands in for the mapper of the data binding adapters library (com.android.databinding:adapters),
// which later releases ship and 1.3.1 lacks. That library has no layouts, so it maps nothing.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
