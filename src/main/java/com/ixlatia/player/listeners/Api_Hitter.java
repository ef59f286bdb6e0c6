/*
 * Builds Retrofit clients that call a remote PHP panel for stream URLs, contact text, draw lists
 * and descriptions. Each of the two factory methods reads its base URL from SharedPreferences and
 * builds a fresh OkHttp client with full body logging. It stores the resulting Retrofit in a
 * static field and returns a proxy for the same AApiInterface, so every endpoint can be sent to
 * either host. Callers pick the host by picking the factory.
 */
package com.ixlatia.player.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlatia.player.model.Message;
import com.ixlatia.player.networkModel.Contact;
import com.ixlatia.player.networkModel.Stream;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class Api_Hitter {

    /**
     * Overwritten on every ApiInterface call, so it holds only the most recently built instance.
     */
    public static Retrofit retrofit = null;
    public static Retrofit retrofit_2 = null;

    public static Api_Hitter.AApiInterface ApiInterface(Context context) {


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();

         // Falls back to the built-in address when no base_url is stored. Retrofit rejects a base
         // URL that does not end in a slash, so a stored value must keep it.
         SharedPreferences pref = context.getSharedPreferences("ixlatia", Context.MODE_PRIVATE);
        String base_url = pref.getString("base_url","http://media-panel.example/admin/");

        retrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(AApiInterface.class);

    }

    /**
     * Relative paths resolve against whichever base URL built the proxy. getDescText's path has no
     * api/ prefix, unlike the others.
     */
    public interface AApiInterface {


        @FormUrlEncoded
        @POST("api/streamApi.php")
        public Call<Stream> getStreamUrl(@Field("type") String apiType);

        @FormUrlEncoded
        @POST("api/getContactText.php")
        public Call<Contact> getContactText(@Field("type") String apiType);

        /**
         * Only this call sends its arguments as URL query parameters; the POST calls send them
         * form-encoded.
         */
        @GET("api/drawApi.php")
        Call<JsonObject> getDrawList(@Query("date") String fromDate, @Query("end_date") String toDate, @Query("type") String apiType);

        @FormUrlEncoded
        @POST("api/luckyforApi.php")
        Call<JsonObject> getLuckyDrawList(@Field("date") String date, @Field("end_date") String end_date, @Field("type") String apiType);

        @FormUrlEncoded
        @POST("getDescriptions")
        Call<Message> getDescText(@Field("key") String apiKey);


    }

    public static Api_Hitter.AApiInterface ApiInterface2(Context context) {


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Unlike ApiInterface, this client retries on connection failure and allows 100 seconds
        // each to connect and to read.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();


        // Uses a different preferences file and key from ApiInterface, so the two hosts are
        // configured separately.
        SharedPreferences pref = context.getSharedPreferences("ritmu", Context.MODE_PRIVATE);
        String base_url = pref.getString("base_url_2","http://stream-panel.example/API_PATH_PLACEHOLDER/");
        // Lenient parsing lets the converter accept malformed JSON that the default Gson would
        // reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit_2 = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit_2.create(AApiInterface.class);

    }

}
