/*
 * Paged exercise-list request; start and size are sent as decimal strings, e.g. 0 and 20 become
 * "0" and "20".
 */
package com.evmeza.app.crtlensselector.api;

public class GetExerciseListApi extends BaseApi {

    public GetExerciseListApi(int start, int size) {
        super("api/exercise/list");
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
    }
}
