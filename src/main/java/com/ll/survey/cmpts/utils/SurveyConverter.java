/*
 * Room type converters for survey columns: SurveyExtra and ApiDate are stored as Gson JSON, and a
 * PointerEntity is stored as its objectId and read back as a user pointer through
 * PointerUtils.userPointer.
 */
package com.ll.survey.cmpts.utils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.api.ApiDate;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyExtra;

import java.lang.reflect.Type;

public class SurveyConverter {
	@TypeConverter
	public static String pointerEntityToString(PointerEntity pointerEntity) {
		if (pointerEntity == null) {
			return null;
		}
		return pointerEntity.getObjectId();
	}

	@TypeConverter
	public static SurveyExtra stringToSurveyExtra(String value) {
		if (value == null) {
			return null;
		}
		Type type = new TypeToken<SurveyExtra>() {}.getType();
		return new Gson().fromJson(value, type);
	}

	@TypeConverter
	public static PointerEntity stringToPointerEntity(String value) {
		if (value == null) {
			return null;
		}
		return PointerUtils.userPointer(value);
	}

	@TypeConverter
	public static String surveyExtraToString(SurveyExtra surveyExtra) {
		// There is no null check here: Gson writes null as the text "null", which
		// stringToSurveyExtra parses back to null, so a null extra still round-trips.
		return new Gson().toJson(surveyExtra);
	}

	@TypeConverter
	public static ApiDate stringToApiDate(String value) {
		if (value == null) {
			return null;
		}
		Type type = new TypeToken<ApiDate>() {}.getType();
		return new Gson().fromJson(value, type);
	}

	@TypeConverter
	public static String apiDateToString(ApiDate apiDate) {
		// Null is written as the text "null" here too, and stringToApiDate reads it back as null.
		return new Gson().toJson(apiDate);
	}
}
