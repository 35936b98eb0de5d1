/*
 * Room type converters that store question fields as text columns. Options, extra data, jump
 * actions and appended responses go through Gson as JSON. A PointerEntity is stored as its
 * objectId alone and read back as a survey pointer through PointerUtils.surveyPointer. Each
 * direction passes null through as null, except stringToOptions, which turns a null column into an
 * empty list.
 */
package com.ll.survey.cmpts.utils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionExtra;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.AppendResponse;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.JumpAction;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class QuestionConverter {
	@TypeConverter
	public static List<Option> stringToOptions(String value) {
		// Because a null column reads back as an empty immutable list, a null options list written
		// by optionsToString comes back as an empty list rather than null.
		if (value == null) {
			return Collections.emptyList();
		}
		// The anonymous TypeToken subclass keeps the generic element type that erasure would
		// otherwise drop, so Gson builds Option objects instead of maps.
		Type listType = new TypeToken<List<Option>>() {}.getType();
		return new Gson().fromJson(value, listType);
	}

	@TypeConverter
	public static String optionsToString(List<Option> list) {
		if (list == null) {
			return null;
		}
		return new Gson().toJson(list);
	}

	@TypeConverter
	public static String questionExtraToString(QuestionExtra questionExtra) {
		if (questionExtra == null) {
			return null;
		}
		return new Gson().toJson(questionExtra);
	}

	@TypeConverter
	public static QuestionExtra stringToQuestionExtra(String value) {
		if (value == null) {
			return null;
		}
		Type type = new TypeToken<QuestionExtra>() {}.getType();
		return new Gson().fromJson(value, type);
	}

	@TypeConverter
	public static PointerEntity stringToPointerEntity(String value) {
		if (value == null) {
			return null;
		}
		return PointerUtils.surveyPointer(value);
	}

	@TypeConverter
	public static String pointerEntityToString(PointerEntity pointerEntity) {
		if (pointerEntity == null) {
			return null;
		}
		// Only the id is stored, so whatever else the pointer held is not restored when
		// stringToPointerEntity reads it back.
		return pointerEntity.getObjectId();
	}

	@TypeConverter
	public static JumpAction stringToJumpAction(String value) {
		if (value == null) {
			return null;
		}
		Type type = new TypeToken<JumpAction>() {}.getType();
		return new Gson().fromJson(value, type);
	}

	@TypeConverter
	public static String jumpActionToString(JumpAction jumpAction) {
		if (jumpAction == null) {
			return null;
		}
		return new Gson().toJson(jumpAction);
	}

	@TypeConverter
	public static List<AppendResponse> stringToAppendResponses(String value) {
		if (value == null) {
			return null;
		}
		Type listType = new TypeToken<List<AppendResponse>>() {}.getType();
		return new Gson().fromJson(value, listType);
	}

	@TypeConverter
	public static String appendResponsesToString(List<AppendResponse> appendResponses) {
		if (appendResponses == null) {
			return null;
		}
		return new Gson().toJson(appendResponses);
	}
}
