/*
 * Round-trips the values Room stores in columns through the string forms of QuestionConverter and
 * SurveyConverter, under Robolectric with a plain Application. Each test builds a value, converts
 * it to a string and back, and compares by equality or by hash. It also checks empty and null
 * input, and that a pointer keeps its class name.
 */
package com.ll.survey.cmpts.utils;

import static org.junit.Assert.*;

import android.app.Application;

import com.ll.survey.cmpts.model.entity.api.ApiDate;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyExtra;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.ActionItem;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.AppendResponse;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.JumpAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertersTest {

    /** A jump action comes back equal (same hash); an empty one stays empty. */
    @Test
    public void jumpActionRoundTrip() {
        // A fresh jump action holds no items, so it reports empty before anything is added.
        JumpAction action = JumpAction.newJumpAction();
        assertTrue(action.isEmpty());
        // A new item counts as editing; once both answer and target are set it no longer does, and
        // then it is added as a finished rule.
        ActionItem item = ActionItem.newOne();
        assertTrue(item.isEditing());
        item.answer = "A";
        item.target = "end";
        assertFalse(item.isEditing());
        action.actionItems.add(item);
        action.defaultTo = "submit";

        // Comparing both equals and hashCode after the round trip shows that the stored string
        // keeps every field those two methods read.
        JumpAction back = QuestionConverter.stringToJumpAction(QuestionConverter.jumpActionToString(action));
        assertEquals(action, back);
        assertEquals(action.hashCode(), back.hashCode());
        // A jump action made with the plain constructor must also come back empty, not only one
        // made by newJumpAction.
        assertTrue(QuestionConverter.stringToJumpAction(QuestionConverter.jumpActionToString(new JumpAction())).isEmpty());
    }

    /** Options and extras keep their content; a question pointer comes back as a Survey pointer. */
    @Test
    public void questionColumnsRoundTrip() {
        // The sample age question brings its own options; the extra gets a non-empty response list
        // and two suffixes, so the hash covers lists and not only defaults.
        Question q = Question.getQuestionAge();
        q.extra.appendResponses = Collections.singletonList(new AppendResponse());
        q.extra.customFileSuffixList = Arrays.asList("pdf", "zip");

        assertEquals(q.options, QuestionConverter.stringToOptions(QuestionConverter.optionsToString(q.options)));
        // The extra is compared by hash only, so the check holds as far as hashCode reads the
        // extra's fields.
        assertEquals(q.extra.hashCode(),
                QuestionConverter.stringToQuestionExtra(QuestionConverter.questionExtraToString(q.extra)).hashCode());
        // A null column yields an empty list rather than null, so callers can iterate without a
        // check.
        assertTrue(QuestionConverter.stringToOptions(null).isEmpty());
        // The round trip must keep the pointer's class name, here the Survey class.
        assertEquals("Survey", QuestionConverter.stringToPointerEntity(
                QuestionConverter.pointerEntityToString(PointerUtils.surveyPointer("s1"))).getClassName());
    }

    /** Survey extras and dates keep their content; an owner pointer comes back as a _User pointer. */
    @Test
    public void surveyColumnsRoundTrip() {
        // Only the theme colour is set, so the hash compares one non-default field against
        // defaults.
        SurveyExtra extra = new SurveyExtra();
        extra.themeColor = "#123456";
        assertEquals(extra.hashCode(), SurveyConverter.stringToSurveyExtra(SurveyConverter.surveyExtraToString(extra)).hashCode());
        assertEquals("_User", SurveyConverter.stringToPointerEntity(
                SurveyConverter.pointerEntityToString(PointerUtils.userPointer("u1"))).getClassName());
        // The ISO text is compared rather than the objects, so the date survives as the same
        // string.
        ApiDate date = new ApiDate("2020-09-18T11:54:13.933Z");
        assertEquals(date.getIso(), SurveyConverter.stringToApiDate(SurveyConverter.apiDateToString(date)).getIso());
        // A null date is stored and read back as null, not as some default date.
        assertNull(SurveyConverter.stringToApiDate(SurveyConverter.apiDateToString(null)));
    }
}
