/*
 * Declares photo endpoints whose results come back as LifecycleCall lists, delivered on the main
 * thread. The leading slash on each path makes Retrofit resolve it from the host root, ignoring
 * any path in the base URL.
 */
package com.ll.survey.cmpts.api;

import com.ll.survey.cmpts.model.entity.photo.Photo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UnsplashApi {
  @GET("/photos")
  LifecycleCall<List<Photo>> listPhotos(
      @Query("page") int page,
      @Query("per_page") int per_page
  );

  @GET("/photos/random")
  LifecycleCall<List<Photo>> getRandomPhotos(
      @Query("count") int count,
      @Query("orientation") String orientation
  );

  @GET("/collections/{id}/photos")
  LifecycleCall<List<Photo>> listCollectionPhotos(
      @Path("id") String id,
      @Query("page") int page,
      @Query("per_page") int per_page);
}
