package com.ll.survey.cmpts.model.entity.questionnaire;

import java.util.Objects;

/**
 * One answer sheet of a survey. createdAt is the server's ISO date string; finishTime is the time
 * taken, in seconds. Two subjects are the same when their objectIds are.
 */
public class Subject {
    public String objectId;
    public String createdAt;
    public String region;
    public String city;
    public String browserName;
    public long finishTime;

    public Subject() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subject)) return false;
        return Objects.equals(objectId, ((Subject) o).objectId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(objectId);
    }
}
