/*
 * Builds pointer entities for the Survey and _User classes, marked with __type "Pointer" and the
 * object id of the target row.
 */
package com.ll.survey.cmpts.utils;

import com.ll.survey.cmpts.model.entity.PointerEntity;

public class PointerUtils {

    public static PointerEntity surveyPointer(String id) {
        return createPointer("Survey", id);
    }

    public static PointerEntity userPointer(String id) {
        return createPointer("_User", id);
    }

    /**
     * Sets the id, the "Pointer" type marker and the target class name on a fresh entity.
     */
    private static PointerEntity createPointer(String className, String objectId) {
        PointerEntity result = new PointerEntity();
        result.setObjectId(objectId);
        result.set__type("Pointer");
        result.setClassName(className);
        return result;
    }

}
