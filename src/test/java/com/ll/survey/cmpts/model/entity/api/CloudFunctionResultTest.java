package com.ll.survey.cmpts.model.entity.api;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class CloudFunctionResultTest {

    /** A function answers 200 {"result":{code,msg,data}}; 1 is success, 105 a success with a warning. */
    @Test
    public void successCodes() {
        CloudFunctionResult<List<Integer>> r = new Gson().fromJson(
                "{\"result\":{\"code\":1,\"msg\":\"ok\",\"data\":[2,0,1]}}",
                new TypeToken<CloudFunctionResult<List<Integer>>>() {}.getType());
        assertTrue(r.isSuccess());
        assertTrue(r.result.isSuccess());
        assertEquals(3, r.result.data.size());

        for (int code : new int[]{1, 105}) {
            r.result.code = code;
            assertTrue(r.result.isSuccess());
        }
        for (int code : new int[]{0, -1, 104}) {
            r.result.code = code;
            assertFalse(r.result.isSuccess());
        }
        // The envelope itself accepts only 1.
        r.result.code = 105;
        assertFalse(r.isSuccess());
        // A success built in the app holds its data.
        assertSame(r.result.data, CloudFunctionResult.forSuccess(r.result.data).result.data);
    }
}
