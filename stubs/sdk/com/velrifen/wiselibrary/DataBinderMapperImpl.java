// Stand-in for the music client library's own data binding mapper: the library has no layouts,
// so it answers no binding question (the base class returns null / 0 for module mappers).
package com.velrifen.wiselibrary;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
