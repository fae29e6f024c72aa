/*
 * Lists integer codes for express display styles: odd values belong to the parameter flow and even
 * values to the lens-number flow, each with an input, a result and a not-found state.
 */
package com.evmeza.app.crtlensselector.models

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE)
annotation class ExpressStyle {
    companion object {
        const val EXPRESS_STYLE_BY_PARAMS = 1
        const val EXPRESS_STYLE_PARAMS_RESULT = 3
        const val EXPRESS_STYLE_PARAMS_NOT_FOUND = 5
        const val EXPRESS_STYLE_BY_LENS_NO = 2
        const val EXPRESS_STYLE_LENS_NO_RESULT = 4
        const val EXPRESS_STYLE_LENS_NO_NOT_FOUND = 6
    }
}
