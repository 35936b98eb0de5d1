/*
 * Reply to an administrative-district lookup: status fields, search suggestions and a two-level
 * district tree in which each top-level district holds its child districts. Counts and codes are
 * kept as strings. Lists whose element type is left open are declared as List<?>.
 */
package com.ll.survey.cmpts.model.entity.api;

import java.util.List;

public class DistrictResult {

    public String status;
    public String info;
    public String infocode;
    public String count;
    public SuggestionBean suggestion;
    public List<DistrictsBeanX> districts;

    public static class SuggestionBean {
        public List<?> keywords;
        public List<?> cities;
    }

    public static class DistrictsBeanX {
        public String adcode;
        public String name;
        public String center;
        public String level;
        public List<?> citycode;
        public List<DistrictsBean> districts;

        public static class DistrictsBean {
            public String citycode;
            public String adcode;
            public String name;
            public String center;
            public String level;
            public List<?> districts;
        }
    }
}
