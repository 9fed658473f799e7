/*
 * Declares the Retrofit contract the app uses to reach its backend. Each method is a suspend POST
 * whose relative path is resolved against the client's base URL, and the reply is decoded into the
 * declared response type. Most methods take one RequestBody that the caller has already built.
 * Retrofit sends that body unchanged, so the caller controls both its content and its media type.
 * The zakat save and update calls send form fields instead, and the two pre-registration
 * submissions send multipart parts. Calls must run in a coroutine. A non-2xx reply surfaces as
 * HttpException and a transport failure as IOException, both thrown from the suspended call.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.allah99name.Allah99NameResponse
import com.dalvolin.service.network.response.boyan.categoriespaging.BoyanCategoriesResponse
import com.dalvolin.service.network.response.boyan.scholarspaging.BoyanScholarResponse
import com.dalvolin.service.network.response.boyan.videopreview.BoyanVideoPreviewResponse
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.service.network.response.dailydua.alldua.AllDuaResponse
import com.dalvolin.service.network.response.dailydua.duabycategory.DuaByCategory
import com.dalvolin.service.network.response.dailydua.favdua.FavDua
import com.dalvolin.service.network.response.dailydua.todaydua.TodayDua
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.service.network.response.hajjandumrah.makkahlive.MakkahLiveVideoResponse
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.HajjPreRegResponse
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse
import com.dalvolin.service.network.response.ilmedeen.category.IlmeDeenCategoryResponse
import com.dalvolin.service.network.response.islamicbook.IslamicBookResponse
import com.dalvolin.service.network.response.islamicbook.favorite.FavoriteBookResponse
import com.dalvolin.service.network.response.islamiceducationvideo.IslamiceducationVideoResponse
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.service.network.response.islamifazael.IslamiFazaelResponse
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelByCatResponse
import com.dalvolin.service.network.response.islamimasail.answer.MasailAnswerResponse
import com.dalvolin.service.network.response.islamimasail.catlist.IslamiMasailCatResponse
import com.dalvolin.service.network.response.islamimasail.questionbycat.MasailQuestionByCatResponse
import com.dalvolin.service.network.response.khatamquran.KhatamQuranVideosResponse
import com.dalvolin.service.network.response.nearestmosque.favlist.NearestMosqueFavListResponse
import com.dalvolin.service.network.response.nearestmosque.matchfav.MatchNearesetMosqueFavResponse
import com.dalvolin.service.network.response.podcast.category.PodcastCatResponse
import com.dalvolin.service.network.response.podcast.comment.PodcastCommentResponse
import com.dalvolin.service.network.response.podcast.content.PodcastContentResponse
import com.dalvolin.service.network.response.prayer_calendar.PrayerCalendarResponse
import com.dalvolin.service.network.response.prayerlearning.visualization.VisualizationResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.network.response.prayertimes.tracker.PrayerTrackResponse
import com.dalvolin.service.network.response.quran.SurahList
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.DigitalQuranClassResponse
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.QuranCLassQuizQuestionResponse
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.result.AnswerSubmitResponse
import com.dalvolin.service.network.response.quran.qurangm.ayat.AyatResponse
import com.dalvolin.service.network.response.quran.qurangm.paralist.ParaListResponse
import com.dalvolin.service.network.response.quran.qurangm.surahlist.SurahListResponse
import com.dalvolin.service.network.response.quran.surah_details.SurahDetails
import com.dalvolin.service.network.response.quran.tafsir.TafsirResponse
import com.dalvolin.service.network.response.ramadan.RamadanResponse
import com.dalvolin.service.network.response.ramadan.calendar.RamadanCalendarResponse
import com.dalvolin.service.network.response.share.WallpaperCat
import com.dalvolin.service.network.response.share.WallpaperListResponse
import com.dalvolin.service.network.response.zakat.SavedZakatResponse
import com.dalvolin.service.network.response.zakat.nisab.NisabResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit.create builds the implementation at runtime. No method has a default body, so each call
 * maps directly onto one HTTP request. AuthCheckAnnot is ignored by Retrofit's own request
 * building; it only marks the methods that carry it.
 */
interface DeenService {
    /**
     * The history query is whatever the caller encoded into the body. A raw RequestBody skips
     * Retrofit's converters, so it is not re-serialized here.
     */
    @AuthCheckAnnot
    @POST("Zakat/ZakatHistory")
    suspend fun getZakatHistory(@Body jsonString: RequestBody): SavedZakatResponse

    /**
     * Each argument becomes one application/x-www-form-urlencoded pair keyed by its Field name.
     * Doubles are written through toString, so 1500.0 is sent as "1500.0". Totals such as
     * TotalAssets, DebtsAndLiabilities and ZakatPayable are passed in, not derived here, so the
     * server receives exactly what the caller computed.
     */
    @AuthCheckAnnot
    @FormUrlEncoded
    @POST("Zakat/AddZakatHistory")
    suspend fun saveZakatHistory(
        @Field("Nisab") nisab: Double,
        @Field("CashInHands") cashInHands: Double,
        @Field("CashInBankAccount") cashInBankAccount: Double,
        @Field("GoldEquivalentamount") goldEquivalentamount: Double,
        @Field("SilverEquivalentamount") silverEquivalentamount: Double,
        @Field("InvestmentStockMarket") investmentStockMarket: Double,
        @Field("OtherInvestments") otherInvestments: Double,
        @Field("PropertyValue") propertyValue: Double,
        @Field("HouseRent") houseRent: Double,
        @Field("CashinBusiness") cashinBusiness: Double,
        @Field("ProductinBusiness") productinBusiness: Double,
        @Field("AgricultureAmount") agricultureAmount: Double,
        @Field("PensionAmount") pensionAmount: Double,
        @Field("OthercapitalAmount") othercapitalAmount: Double,
        @Field("DebtsToFamily") debtsToFamily: Double,
        @Field("DebtsToOthers") debtsToOthers: Double,
        @Field("CreditCardPayment") creditCardPayment: Double,
        @Field("HomePayment") homePayment: Double,
        @Field("CarPayment") carPayment: Double,
        @Field("BusinessPayment") businessPayment: Double,
        @Field("ZakatPayable") zakatPayable: Double,
        @Field("TotalAssets") totalAssets: Double,
        @Field("DebtsAndLiabilities") debtsAndLiabilities: Double,
        @Field("language") language: String,
        @Field("isactive") isactive: String,
    ): BasicResponse


    /**
     * Sends the same 25 form fields as saveZakatHistory, plus Id naming the record to overwrite.
     * Keys are sent exactly as written, so mixed spellings such as CashinBusiness beside
     * CashInHands go out verbatim. A key changed in only one of the two methods would make the
     * save and update requests differ.
     */
    @AuthCheckAnnot
    @FormUrlEncoded
    @POST("Zakat/UpdateZakatHistory")
    suspend fun updateZakatHistory(
        @Field("Nisab") nisab: Double,
        @Field("CashInHands") cashInHands: Double,
        @Field("CashInBankAccount") cashInBankAccount: Double,
        @Field("GoldEquivalentamount") goldEquivalentamount: Double,
        @Field("SilverEquivalentamount") silverEquivalentamount: Double,
        @Field("InvestmentStockMarket") investmentStockMarket: Double,
        @Field("OtherInvestments") otherInvestments: Double,
        @Field("PropertyValue") propertyValue: Double,
        @Field("HouseRent") houseRent: Double,
        @Field("CashinBusiness") cashinBusiness: Double,
        @Field("ProductinBusiness") productinBusiness: Double,
        @Field("AgricultureAmount") agricultureAmount: Double,
        @Field("PensionAmount") pensionAmount: Double,
        @Field("OthercapitalAmount") othercapitalAmount: Double,
        @Field("DebtsToFamily") debtsToFamily: Double,
        @Field("DebtsToOthers") debtsToOthers: Double,
        @Field("CreditCardPayment") creditCardPayment: Double,
        @Field("HomePayment") homePayment: Double,
        @Field("CarPayment") carPayment: Double,
        @Field("BusinessPayment") businessPayment: Double,
        @Field("ZakatPayable") zakatPayable: Double,
        @Field("TotalAssets") totalAssets: Double,
        @Field("DebtsAndLiabilities") debtsAndLiabilities: Double,
        @Field("language") language: String,
        @Field("isactive") isactive: String,
        @Field("Id") apiId: Int,
    ): BasicResponse

    /**
     * The record to delete is identified only inside the caller-built body. The outcome comes back
     * as the shared BasicResponse.
     */
    @AuthCheckAnnot
    @POST("Zakat/DeleteZakatHistory")
    suspend fun removeSavedZakat(@Body jsonString: RequestBody): BasicResponse


    /**
     * Has no parameters, so Retrofit sends this POST with an empty body. Unlike the four other
     * zakat calls, it carries no AuthCheckAnnot.
     */
    @POST("Zakat/ZakatProduct")
    suspend fun getNisabValue(): NisabResponse



    //Pregistration

    @AuthCheckAnnot
    @POST("PreRegistration/UpdatePreRegProfile")
    @Multipart
    suspend fun updateHajjPreRegProfile(
        @Part("fullname") fullname: RequestBody,
        @Part("birthDate") birthDate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("identityFlag") identityFlag: RequestBody,
        @Part("identityNumber") identityNumber: RequestBody,
        @Part image: MultipartBody.Part,
        @Part("maritalstatus") maritalstatus: RequestBody,
        @Part("spousename") spousename: RequestBody,
        @Part("occupation") occupation: RequestBody,
        @Part("district") district: RequestBody,
        @Part("permanentaddress") permanentaddress: RequestBody,
        @Part("presentaddress") presentaddress: RequestBody,
        @Part("mobilenumber") mobilenumber: RequestBody,
        @Part("email") email: RequestBody,
        @Part("Id") pregistrationID: RequestBody,
        @Part("prtracking") prtracking: RequestBody,
        @Part("ExistingImageFile") existingImage: RequestBody
    ): HajjPreRegResponse

    /**
     * Returns the pre-registration list for whatever the body describes. Both pre-registration
     * submissions carry AuthCheckAnnot, but this list call does not.
     */
    @POST("PreRegistration/getUserPreRegistrationList")
    suspend fun getMyPreRegProfileList(@Body jsonString: RequestBody): PreRegistrationListResponse

    /**
     * Each RequestBody becomes a multipart form-data part named by its Part value. image is a
     * ready-made MultipartBody.Part, so it supplies its own name and filename, which is why its
     * annotation has no name. updateHajjPreRegProfile sends the same parts plus Id, prtracking and
     * ExistingImageFile; this submission has none of the three.
     */
    @AuthCheckAnnot
    @POST("PreRegistration/PreRegProfile")
    @Multipart
    suspend fun submitHajjPreRegProfile(
        @Part("fullname") fullname: RequestBody,
        @Part("birthDate") birthDate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("identityFlag") identityFlag: RequestBody,
        @Part("identityNumber") identityNumber: RequestBody,
        @Part image: MultipartBody.Part,
        @Part("maritalstatus") maritalstatus: RequestBody,
        @Part("spousename") spousename: RequestBody,
        @Part("occupation") occupation: RequestBody,
        @Part("district") district: RequestBody,
        @Part("permanentaddress") permanentaddress: RequestBody,
        @Part("presentaddress") presentaddress: RequestBody,
        @Part("mobilenumber") mobilenumber: RequestBody,
        @Part("email") email: RequestBody,
    ): HajjPreRegResponse

    //Quran
    @POST("Quran/Surah")
    suspend fun getSurah(@Body jsonString: RequestBody): SurahList

    /**
     * Uses the V2 path and decodes into SurahListResponse, whereas getSurah decodes into
     * SurahList. Their results are different types.
     */
    @POST("Quran/SurahV2")
    suspend fun getSurahListV2(@Body jsonString: RequestBody): SurahListResponse

    /**
     * Returns the para list as ParaListResponse. The para-based ayat calls below take their
     * selection from their own request bodies.
     */
    @POST("Quran/ParaQC")
    suspend fun getQuranPara(@Body jsonString: RequestBody): ParaListResponse

    /**
     * Posts to AyathfromParaQC and yields AyatResponse. readAyahOfPara uses the Read-prefixed
     * variant of that path and returns the same type.
     */
    @POST("Quran/AyathfromParaQC")
    suspend fun getParaFromAyat(@Body jsonString: RequestBody): AyatResponse

    @POST("Quran/ReadAyathfromParaQC")
    suspend fun readAyahOfPara(@Body jsonString: RequestBody): AyatResponse

    /**
     * Posts to AyathfromSurahQC, yet decodes into the same AyatResponse as the para-based calls.
     * One model therefore serves surah and para views alike.
     */
    @POST("Quran/AyathfromSurahQC")
    suspend fun getParaOfSurah(@Body jsonString: RequestBody): AyatResponse

    @POST("Quran/ReadAyathfromSurahQC")
    suspend fun readAyahOfSurah(@Body jsonString: RequestBody): AyatResponse

    /**
     * Tafsir has its own response type and is not shared with the ayat calls.
     */
    @POST("Quran/getTafsir")
    suspend fun getTafsir(@Body jsonString: RequestBody): TafsirResponse

    /**
     * Reading favourite surahs carries no AuthCheckAnnot, while adding one through
     * addFavoriteSurah does.
     */
    @POST("Quran/FavSurahListV2")
    suspend fun getFavSurahList(@Body jsonString: RequestBody): SurahListResponse

    /**
     * Targets the V2 favourites path that pairs with getFavSurahList. The reply reports only the
     * outcome, through BasicResponse.
     */
    @AuthCheckAnnot
    @POST("Quran/addFavoriteSurahV2")
    suspend fun addFavoriteSurah(@Body jsonString: RequestBody): BasicResponse

    /**
     * Marks a single ayah as favourite; this is distinct from the surah-level favourites above.
     */
    @AuthCheckAnnot
    @POST("Quran/addFavoriteAyathQC")
    suspend fun addFavoriteAyat(@Body jsonString: RequestBody): BasicResponse

    /**
     * Returns SurahDetails, a type separate from both surah list models.
     */
    @POST("Quran/SurahDetails")
    suspend fun getSurahDetails(@Body jsonString: RequestBody): SurahDetails

    /**
     * Reads KhotomeQuran, while getAllKhatemQuranVideo reads RecentKhotomeQuran. Both decode into
     * KhatamQuranVideosResponse.
     */
    @POST("Quran/KhotomeQuran")
    suspend fun getKhatemQuranVideo(@Body jsonString: RequestBody): KhatamQuranVideosResponse

    @POST("Quran/RecentKhotomeQuran")
    suspend fun getAllKhatemQuranVideo(@Body jsonString: RequestBody): KhatamQuranVideosResponse

    /**
     * Records one history entry and returns BasicResponse. It carries no AuthCheckAnnot.
     */
    @POST("Quran/AddKhotomeQuranHistory")
    suspend fun recordKhatemQuranClick(@Body jsonString: RequestBody): BasicResponse

    /**
     * One of twelve Patch calls in this interface that all decode into DashboardResponse. A change
     * to that class therefore affects every section's patch at once.
     */
    @POST("Quran/GetQuranHomePatch")
    suspend fun getQuranHomePatch(@Body jsonString: RequestBody): DashboardResponse



    //Ramadan
    @POST("SeheriIftarTime/ramadanCalander")
    suspend fun getRamadanCalender(@Body jsonString: RequestBody): RamadanCalendarResponse

    /**
     * The global counterpart of getRamadanCalender. Both return RamadanCalendarResponse and differ
     * only by path.
     */
    @POST("SeheriIftarTime/ramadanCalanderGlobal")
    suspend fun getGlobalRamadanCalender(@Body jsonString: RequestBody): RamadanCalendarResponse

    /**
     * Four endpoints here decode into RamadanResponse: SeheriIftarTime, RamadanSeheriIftarTime,
     * RamadanSeheriIftarTimeGlobal and GlobalSeheriIftarTime. This one is bound to the plain
     * SeheriIftarTime path.
     */
    @POST("SeheriIftarTime/SeheriIftarTime")
    suspend fun getRamadanTimeUserWise(@Body jsonString: RequestBody): RamadanResponse

    @POST("SeheriIftarTime/RamadanSeheriIftarTime")
    suspend fun getRamadanTime(@Body jsonString: RequestBody): RamadanResponse

    @POST("SeheriIftarTime/RamadanSeheriIftarTimeGlobal")
    suspend fun getRamadanTimeGlobal(@Body jsonString: RequestBody): RamadanResponse

    /**
     * Targets GlobalSeheriIftarTime. getRamadanTimeGlobal targets RamadanSeheriIftarTimeGlobal, a
     * different path with the same response type.
     */
    @POST("SeheriIftarTime/GlobalSeheriIftarTime")
    suspend fun getRamadanTimeGlobalNew(@Body jsonString: RequestBody): RamadanResponse

    /**
     * Ramadan patch; it shares DashboardResponse with the other Patch calls.
     */
    @POST("SeheriIftarTime/GetRamadanPatch")
    suspend fun getRamadanPatch(@Body jsonString: RequestBody): DashboardResponse

    //Visualization
    @POST("PrayerLearning/Prayervisualization")
    suspend fun getVisualization(@Body jsonString: RequestBody): VisualizationResponse

    /**
     * Prayer-learning patch; getPrayerPatch further down uses a separate path but the same
     * DashboardResponse.
     */
    @POST("PrayerLearning/GetPrayerDetailsPatch")
    suspend fun getPrayerLearningPatch(@Body jsonString: RequestBody): DashboardResponse

    //Capsule
    @POST("PrayerLearning/getPrayerTopicbyCategory")
    suspend fun getPrayerCapsule(@Body jsonString: RequestBody): SubCatResponse

    /**
     * Has the same path, body type and response type as getPrayerCapsule. Both names issue an
     * identical request for the same body.
     */
    @POST("PrayerLearning/getPrayerTopicbyCategory")
    suspend fun getPrayerTopicByCategory(@Body jsonString: RequestBody): SubCatResponse

    //Prayer
    @POST("PrayerLearning/GetPrayerPatch")
    suspend fun getPrayerPatch(@Body jsonString: RequestBody): DashboardResponse

    //Evening Morning Dua
    @POST("dua/duaCategories")
    suspend fun getEveningMorningDua(@Body jsonString: RequestBody): AllDuaResponse

    /**
     * Returns the duas of one category as DuaByCategory. The category list itself comes from
     * getEveningMorningDua.
     */
    @POST("dua/DuaByCategory")
    suspend fun getDuaByCategory(@Body jsonString: RequestBody): DuaByCategory

    /**
     * Today's dua arrives as TodayDua, its own response type.
     */
    @POST("dua/TodaysDua")
    suspend fun getDuaOfTheDay(@Body jsonString: RequestBody): TodayDua

    /**
     * Dua patch decoded into DashboardResponse.
     */
    @POST("dua/GetduaPatch")
    suspend fun getDuaPatch(@Body jsonString: RequestBody): DashboardResponse

    /**
     * Sets a favourite and carries AuthCheckAnnot; the reply holds only the outcome.
     */
    @AuthCheckAnnot
    @POST("dua/FavoriteDua")
    suspend fun setFavDua(@Body jsonString: RequestBody): BasicResponse

    /**
     * Reading favourite duas carries AuthCheckAnnot, whereas reading favourite surahs through
     * getFavSurahList does not.
     */
    @AuthCheckAnnot
    @POST("dua/AllFavDua")
    suspend fun getFavDuaList(@Body jsonString: RequestBody): FavDua

    //PrayerTimes
    @POST("PrayerTime/TodaysGlobalPrayerTimeDatewise")
    suspend fun getTodaysGlobalPrayerTime(@Body jsonString: RequestBody): PrayerTimesResponse

    /**
     * Shares PrayerTimesResponse with getTodaysGlobalPrayerTime but posts to the non-global
     * PrayerTimeDateWise path.
     */
    @POST("PrayerTime/PrayerTimeDateWise")
    suspend fun getPrayerTimesForFuture(@Body jsonString: RequestBody): PrayerTimesResponse

    /**
     * Monthly times come back as PrayerCalendarResponse rather than PrayerTimesResponse.
     */
    @POST("PrayerTime/CurrentMonthPrayerTime")
    suspend fun getPrayerTimeCalendar(@Body jsonString: RequestBody): PrayerCalendarResponse

    //PrayerTracker
    @AuthCheckAnnot
    @POST("PrayerTracker/AddTrackingInfo")
    suspend fun setPrayerTrackingHistory(@Body jsonString: RequestBody): BasicResponse

    /**
     * Reading tracking history carries no AuthCheckAnnot, while writing it through
     * setPrayerTrackingHistory does.
     */
    @POST("PrayerTracker/GetTrackingInfo")
    suspend fun getPrayerTrackingHistory(@Body jsonString: RequestBody): PrayerTrackResponse

    //FastTracker
    @AuthCheckAnnot
    @POST("FastTracker/AddFastTrackingInfo")
    suspend fun setFastTrackingHistory(@Body jsonString: RequestBody): BasicResponse

    //COurses
    @POST("Courses/GetQuranClassPatch")
    suspend fun getCoursesPatch(@Body jsonString: RequestBody): DashboardResponse

    /**
     * Loads one course's content. The course is selected by whatever the caller encodes in the
     * body.
     */
    @POST("Courses/CoursesContentById")
    suspend fun getCourseContentById(@Body jsonString: RequestBody): DigitalQuranClassResponse

    /**
     * Creates or updates a course history record on one path and returns BasicResponse.
     */
    @POST("Courses/coursehistorycreateupdate")
    suspend fun digitalClassHistory(@Body jsonString: RequestBody): BasicResponse

    /**
     * Fetches quiz questions. Answers go back through submitCourseQuestionAnswer.
     */
    @POST("Courses/coursequiz")
    suspend fun getCourseQuestionAnswer(@Body jsonString: RequestBody): QuranCLassQuizQuestionResponse

    /**
     * Unlike most write calls here, the reply is AnswerSubmitResponse rather than BasicResponse.
     */
    @POST("Courses/coursequizanswersubmit")
    suspend fun submitCourseQuestionAnswer(@Body jsonString: RequestBody): AnswerSubmitResponse


    //IslamiShikkhaBoyan

    @POST("Boyan/BoyanCategory")
    suspend fun getIslamiBoyanCategory(@Body jsonString: RequestBody): BoyanCategoriesResponse

    /**
     * Scholar list for boyan. getBookAuthors reuses this BoyanScholarResponse type.
     */
    @POST("Boyan/BoyanScholars")
    suspend fun getBoyanScholars(@Body jsonString: RequestBody): BoyanScholarResponse

    /**
     * The category and scholar listings both decode into BoyanVideoPreviewResponse and differ only
     * by path.
     */
    @POST("Boyan/BoyanListByCategory")
    suspend fun getBoyanListByCategory(@Body jsonString: RequestBody): BoyanVideoPreviewResponse

    /**
     * The scholar-based counterpart of getBoyanListByCategory.
     */
    @POST("Boyan/BoyanListByScholars")
    suspend fun getBoyanListByScholar(@Body jsonString: RequestBody): BoyanVideoPreviewResponse

    /**
     * Boyan patch decoded into DashboardResponse.
     */
    @POST("Boyan/GetBoyanPatch")
    suspend fun getBoyanPatch(@Body jsonString: RequestBody): DashboardResponse

    //NearestMosque
    @POST("NearestMosque/GetFavoriteMosque")
    suspend fun postLocationData(@Body jsonString: RequestBody): MatchNearesetMosqueFavResponse

    /**
     * Has no parameters, so Retrofit sends an empty POST body.
     */
    @POST("NearestMosque/GetUserFavoriteMosque")
    suspend fun getFavMosqueList(): NearestMosqueFavListResponse

    /**
     * Adds a mosque favourite without AuthCheckAnnot.
     */
    @POST("NearestMosque/AddFavoriteMosque")
    suspend fun addMosqueToFav(@Body jsonString: RequestBody): BasicResponse

    //Hajj
    @POST("Hajj/getHajjMenubyCategoryNew")
    suspend fun getHajjMenuSubCatList(@Body jsonString: RequestBody): SubCatResponse

    /**
     * Hajj patch decoded into DashboardResponse.
     */
    @POST("Hajj/GetHajjPatch")
    suspend fun getHajjPatch(@Body jsonString: RequestBody): DashboardResponse

    //HajjGuide
    @POST("Hajj/getHajjGuide")
    suspend fun getHajjGuideSubCatList(@Body jsonString: RequestBody): SubCatResponse

    /**
     * Despite the Hajj/HajjGuideTracking path, this is bound to recordPrayerClickHistory. It
     * returns BasicResponse.
     */
    @POST("Hajj/HajjGuideTracking")
    suspend fun recordPrayerClickHistory(@Body jsonString: RequestBody): BasicResponse

    //Podcast
    @POST("Podcasts/getPodcastPatch")
    suspend fun getPodcastPatch(@Body jsonString: RequestBody): DashboardResponse

    /**
     * Podcast content by id. getPodcastContentByCategoryId returns a different type,
     * PodcastCatResponse.
     */
    @POST("Podcasts/podcastscontentbyid")
    suspend fun getPodcastContentById(@Body jsonString: RequestBody): PodcastContentResponse

    /**
     * Category-level podcast content, decoded into PodcastCatResponse.
     */
    @POST("Podcasts/podcastscontentbycategoryid")
    suspend fun getPodcastContentByCategoryId(@Body jsonString: RequestBody): PodcastCatResponse

    /**
     * Posts to Comment/AddFavoriteComment. The reply is a PodcastCommentResponse rather than
     * BasicResponse.
     */
    @AuthCheckAnnot
    @POST("Comment/AddFavoriteComment")
    suspend fun setPodcastReactionById(@Body jsonString: RequestBody): PodcastCommentResponse

    /**
     * Reading comments carries no AuthCheckAnnot, while adding a comment or a reaction does.
     */
    @POST("Comment/GetComments")
    suspend fun getAllPodcastComments(@Body jsonString: RequestBody): PodcastCommentResponse

    /**
     * Adds a comment; the reply is the same PodcastCommentResponse type as the comment list.
     */
    @AuthCheckAnnot
    @POST("Comment/AddComment")
    suspend fun addPodcastCommentById(@Body jsonString: RequestBody): PodcastCommentResponse

    //IslamicVideos
    @POST("IslamicVideos/Islamiceducationstories")
    suspend fun getIslamicEducationStories(@Body jsonString: RequestBody): IslamiceducationVideoResponse

    /**
     * Writes an Islamic content history entry and returns BasicResponse.
     */
    @POST("IslamicVideos/AddIslamicContentHistory")
    suspend fun setIslamicContentHistory(@Body jsonString: RequestBody): BasicResponse

    //LiveVideo
    @POST("LiveVideo/GetLivevideos")
    suspend fun getAllLiveVideos(@Body jsonString: RequestBody): MakkahLiveVideoResponse

    //IslamicShare
    @POST("IslamicShare/getIslamicShareImageCategory")
    suspend fun getWallpaperCats(@Body jsonString: RequestBody): WallpaperCat

    /**
     * Wallpapers are fetched per category. The categories come from getWallpaperCats as
     * WallpaperCat.
     */
    @POST("IslamicShare/getIslamicShareImageByCategory")
    suspend fun getWallpapersByCat(@Body jsonString: RequestBody): WallpaperListResponse

    //IslamicEvent
    @POST("Islamic/getIslamicEvents")
    suspend fun getIslamicEventList(@Body jsonString: RequestBody): IslamicEventListResponse

    /**
     * The categorized event list decodes into the shared SubCatResponse, not
     * IslamicEventListResponse.
     */
    @POST("Islamic/getIslamicEventsbyCategoryNew")
    suspend fun getIslamicEventListCategorized(@Body jsonString: RequestBody): SubCatResponse


    //Allah99Name
    @POST("NameOfAllah")
    suspend fun get99NameOfAllah(@Body jsonString: RequestBody): Allah99NameResponse


    //IslamicBook
    @POST("islamicBooks/GetBookPatch")
    suspend fun getIslamicBookPatch(@Body jsonString: RequestBody): DashboardResponse

    /**
     * Book categories reuse BoyanCategoriesResponse, so that class must also fit the book category
     * reply.
     */
    @POST("islamicBooks/BookCategory")
    suspend fun getIslamicBookCategory(@Body jsonString: RequestBody): BoyanCategoriesResponse

    /**
     * Books by category are IslamicBookResponse, the same type as the author and favourite lists.
     */
    @POST("islamicBooks/BookListByCategory")
    suspend fun getIslamicBookListByCategory(@Body jsonString: RequestBody): IslamicBookResponse

    /**
     * Book authors reuse BoyanScholarResponse.
     */
    @POST("islamicBooks/BookAuthors")
    suspend fun getBookAuthors(@Body jsonString: RequestBody): BoyanScholarResponse

    /**
     * Books by author are decoded into IslamicBookResponse.
     */
    @POST("islamicBooks/BookListByAuthors")
    suspend fun getBookListByAuthor(@Body jsonString: RequestBody): IslamicBookResponse

    /**
     * Favourite books carry no AuthCheckAnnot.
     */
    @POST("islamicBooks/FavoriteBookList")
    suspend fun getFavoriteBookList(@Body jsonString: RequestBody): IslamicBookResponse

    /**
     * Toggling a favourite book returns FavoriteBookResponse, not BasicResponse.
     */
    @POST("islamicBooks/addFavoriteBook")
    suspend fun setFavoritBook(@Body jsonString: RequestBody): FavoriteBookResponse

    //Islami Masail
    @POST("Masail/MasailCategory")
    suspend fun getMasailCategory(@Body jsonString: RequestBody): IslamiMasailCatResponse

    /**
     * Three Masail list calls decode into MasailQuestionByCatResponse: by category, by user and
     * favourites by user.
     */
    @POST("Masail/MasailQuestionsByCategory")
    suspend fun getMasailQuestionByCategory(@Body jsonString: RequestBody): MasailQuestionByCatResponse

    /**
     * Answers are fetched per question as MasailAnswerResponse.
     */
    @POST("Masail/MasailAnswerByQuestion")
    suspend fun getMasailAnswerByQuestion(@Body jsonString: RequestBody): MasailAnswerResponse

    /**
     * Sets a reaction on a question; the reply holds only the outcome.
     */
    @POST("Masail/AddFavoriteMasailQuestions")
    suspend fun setMasailQuestionReactionById(@Body jsonString: RequestBody): BasicResponse

    /**
     * Questions by user; these share the category list's response type.
     */
    @POST("Masail/MasailQuestionsByUser")
    suspend fun getMasailQuestionByUser(@Body jsonString: RequestBody): MasailQuestionByCatResponse

    /**
     * Adds a question without AuthCheckAnnot and returns BasicResponse.
     */
    @POST("Masail/AddNewMasailQuestions")
    suspend fun addNewMasailQuestion(@Body jsonString: RequestBody): BasicResponse

    /**
     * Favourite questions by user, decoded into the shared question-list type.
     */
    @POST("Masail/MasailFavQuestionsByUser")
    suspend fun getFavMasailQuestionByUser(@Body jsonString: RequestBody): MasailQuestionByCatResponse

    /**
     * Masail patch decoded into DashboardResponse.
     */
    @POST("Masail/GetMasailPatch")
    suspend fun getMasailPatch(@Body jsonString: RequestBody): DashboardResponse

    //FazaelAndMasael
    @POST("FazaelAndMasael/AllFazaelAndMasaelCategory")
    suspend fun getFazaelMasailList(@Body jsonString: RequestBody): IslamiFazaelResponse

    /**
     * Items for one category; the category list comes from getFazaelMasailList.
     */
    @POST("FazaelAndMasael/AllFazaelAndMasael")
    suspend fun getFazaelByCategory(@Body jsonString: RequestBody): FazaelByCatResponse

    //Pillars of Islam
    @POST("Islamic/getPillarsOfIslambyCategory")
    suspend fun getPillarsOfIslamCategorized(@Body jsonString: RequestBody): SubCatResponse

    /**
     * Pillars of Islam decode into IslamicEventListResponse, the same type as getIslamicEventList.
     */
    @POST("Islamic/getPillarsOfIslam")
    suspend fun getPillarsOfIslam(@Body jsonString: RequestBody): IslamicEventListResponse

    //Qurbani
    @POST("Islamic/getQurbaniTopicsbyCategory")
    suspend fun getQurbaniTopicsByCategory(@Body jsonString: RequestBody): SubCatResponse

    /**
     * Qurbani patch decoded into DashboardResponse.
     */
    @POST("Islamic/GetQurbaniPatch")
    suspend fun getQurbaniPatch(@Body jsonString: RequestBody): DashboardResponse

    //IlmeDeen
    @POST("ilmeDeen/IlmeDeenCategory")
    suspend fun getIlmeDeenCategory(@Body jsonString: RequestBody): IlmeDeenCategoryResponse

}
