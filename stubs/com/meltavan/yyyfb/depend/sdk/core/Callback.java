// Stands in for the identity SDK's result callback.
package com.meltavan.yyyfb.depend.sdk.core;

public interface Callback<T> {

    void onResponse(DependResult<T> result);
}
