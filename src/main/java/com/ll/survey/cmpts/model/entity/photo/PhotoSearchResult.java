/*
 * Holds one photo search page: the total hits, the page count and the Photo list.
 */
package com.ll.survey.cmpts.model.entity.photo;

import java.util.List;

public class PhotoSearchResult {
    public int total;
    public int total_pages;
    public List<Photo> results;
}
