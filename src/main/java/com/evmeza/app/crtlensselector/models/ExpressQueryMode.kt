/*
 * Holds two integer codes for how an express query is made, by parameters or by lens number;
 * source retention keeps the annotation out of compiled code.
 */
package com.evmeza.app.crtlensselector.models

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE)
annotation class ExpressQueryMode {
    companion object {
        const val EXPRESS_QUERY_MODE_BY_PARAMS = 1
        const val EXPRESS_QUERY_MODE_BY_LENS_NO = 2
    }
}
