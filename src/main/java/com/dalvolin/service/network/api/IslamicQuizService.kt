/*
 * Quiz flow: the home patch and the question list are public, scoring and the best score need the
 * token, and the top-ten board is public.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.service.network.response.islamicquiz.BestScoreResponse
import com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse
import com.dalvolin.service.network.response.islamicquiz.SubmitQuizAnswerResponse
import com.dalvolin.service.network.response.islamicquiz.TopTenLeaderBoardResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The quiz API. Paths are relative to its base URL; bodies are JSON text.
 */
interface IslamicQuizService {

    /**
     * The quiz home patch is parsed with DashboardResponse, the home screen's reply model.
     */
    @POST("Quiz/GetQuizHomePatch")
    suspend fun getHomePatch(@Body jsonString: RequestBody): DashboardResponse

    @POST("Quiz/GetQuestions")
    suspend fun getQuestionsList(@Body jsonString: RequestBody): QuizQuestionListResponse

    /**
     * Submitting a score returns its own response type rather than a bare BasicResponse.
     */
    @AuthCheckAnnot
    @POST("Quiz/SubmitScore")
    suspend fun submitScore(@Body jsonString: RequestBody): SubmitQuizAnswerResponse

    @AuthCheckAnnot
    @POST("Quiz/BestScore")
    suspend fun getBestScore(@Body jsonString: RequestBody): BestScoreResponse

    /**
     * The leaderboard needs no token, unlike the two score calls above.
     */
    @POST("Quiz/TopTenLeaderBoard")
    suspend fun getTopTenLeaderBoard(@Body jsonString: RequestBody): TopTenLeaderBoardResponse
}
