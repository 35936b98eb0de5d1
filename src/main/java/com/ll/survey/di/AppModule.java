/*
 * Provides the application singletons in a chain. The App serves as the Context, which feeds
 * SharedPreferences and the Room database, and the database supplies both DAOs. One OkHttpClient
 * with a header interceptor is shared by the two Retrofit services built by retrofit(). Every
 * provider here is @Singleton, so the component creates each object once.
 */
package com.ll.survey.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ll.survey.App;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.LifecycleCallAdapterFactory;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.api.UnsplashApi;
import com.ll.survey.cmpts.model.AppDatabase;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;
import com.ll.survey.cmpts.model.entity.api.ApiDate;
import com.ll.survey.cmpts.model.entity.api.ApiDateTypeAdapter;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.preferences.AppPreferences;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide bindings. The server addresses and the application id are settings (string
 * resources), read from the App that AppUtils holds.
 */
@Module
public class AppModule {

  @Provides
  @Singleton
  Context provideContext(App app) {
    return app;
  }

  @Provides
  @Singleton
  SharedPreferences provideSharedPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Shared by ParseApi, UnsplashApi and the absolute URLs called through ParseApi, so the backend
   * headers are added only to requests for the backend's host and port. The session token is read
   * on every request, so a login or logout takes effect at once.
   */
  @Provides
  @Singleton
  OkHttpClient provideOkHttpClient(App app, final AppPreferences settings) {
    // Parsed once when the client is built; HttpUrl.get throws IllegalArgumentException if the
    // resource is not a valid http or https URL.
    final HttpUrl backend = HttpUrl.get(app.getString(R.string.parse_server_url));
    final String appId = app.getString(R.string.parse_app_id);
    return new OkHttpClient.Builder()
        .addInterceptor(chain -> {
          Request request = chain.request();
          HttpUrl url = request.url();
          // Matches on host and port only. A request to the same host on another port, or to any
          // other host, passes through untouched. HttpUrl gives https a port of 443 when none is
          // written, so an explicit :443 still matches.
          if (!url.host().equals(backend.host()) || url.port() != backend.port()) {
            return chain.proceed(request);
          }
          // header() replaces any value already on the request instead of adding a second one.
          Request.Builder builder = request.newBuilder().header("X-Parse-Application-Id", appId);
          // Read on every request, never cached; null means signed out, and the token header is
          // left off.
          String session = settings.getUserSession();
          if (session != null) {
            builder.header("X-Parse-Session-Token", session);
          }
          return chain.proceed(builder.build());
        })
        .build();
  }

  @Provides
  @Singleton
  ParseApi provideParseApi(OkHttpClient client) {
    return retrofit(R.string.parse_server_url, client).create(ParseApi.class);
  }

  @Provides
  @Singleton
  AppDatabase provideAppDatabase(Context context) {
    // No migrations are registered, so raising AppDatabase's version needs one added here, or Room
    // throws on open when it finds no migration path.
    return Room.databaseBuilder(context, AppDatabase.class, "survey.db").build();
  }

  @Provides
  @Singleton
  SurveyDao provideSurveyDao(AppDatabase database) {
    return database.surveyDao();
  }

  @Provides
  @Singleton
  UserDao provideUserDao(AppDatabase database) {
    // userDao() builds a new UserDaoImpl on each call; this singleton binding keeps the app to
    // one.
    return database.userDao();
  }

  @Provides
  @Singleton
  UnsplashApi provideUnsplashApi(OkHttpClient client) {
    return retrofit(R.string.unsplash_api_url, client).create(UnsplashApi.class);
  }

  /**
   * Builds a new Gson for each service, each with the ApiDate adapter. The base URL is read from
   * the App held by AppUtils, so App.onCreate must set it before the first API is built. Retrofit
   * rejects a base URL whose path does not end in '/'.
   */
  private Retrofit retrofit(int baseUrlRes, OkHttpClient client) {
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(ApiDate.class, new ApiDateTypeAdapter())
        .create();
    return new Retrofit.Builder()
        .baseUrl(AppUtils.getApplication().getString(baseUrlRes))
        .client(client)
        .addCallAdapterFactory(new LifecycleCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }
}
