/*
 * Parses a server reply holding statusCode, message and data into a ResultData object.
 */
package com.syvenia.gamesdk.data;

import org.json.JSONObject;

public class ResultData {
    public int mStatusCode;
    public String mMessage;
    public JSONObject mData;

    /**
     * Fields are read in order and a failure is only printed. A missing data field leaves
     * mStatusCode and mMessage set but mData null, and unparsable text leaves 0 and nulls.
     */
    public static ResultData GetResultData(String fullData) {
        ResultData resultData = new ResultData();
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(fullData);
            resultData.mStatusCode = jObj.getInt("statusCode");
            resultData.mMessage = jObj.getString("message");
            resultData.mData = jObj.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
