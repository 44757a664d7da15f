package com.velrotor.reader.base.authenticate

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The sign-in service. Its answers carry the user's data as `userData`. */
interface AuthenticateApi {

    /** 200 with the user's data, 401 for unknown credentials. */
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
    ): Response<ResponseBody>

    /**
     * Whether the user may open the issue [catalog] of [customer], the live item [articleRef], or else the protected
     * content of a validation [source] (its query parameters): 200 or 403 with the user's data, 401 for unknown
     * credentials, 404 for an unknown issue or item.
     */
    @FormUrlEncoded
    @POST("auth/validate")
    suspend fun validate(
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("customer") customer: String?,
        @Field("catalog") catalog: Int?,
        @Field("article") articleRef: String?,
        @FieldMap(encoded = true) source: Map<String, String>,
    ): Response<ResponseBody>
}
