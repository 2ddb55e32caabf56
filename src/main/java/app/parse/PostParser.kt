/*
 * Downloads a video page, pulls the JSON embedded in its initial-props script tag and later turns
 * that JSON into a filled Post. fetchPost must run first: it records a status code on a fresh Post
 * and, when an id is found, stores the URL, the id, that Post and the page's videoData in
 * object-level fields. selectPost then reads those shared fields and, depending on
 * Post.companion.index, fills the stored Post from the page JSON or from detailJson, setting
 * status 0 when it fills it. The state lives in a singleton, so each fetchPost replaces what the
 * previous one left for selectPost.
 */
package app.parse

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import polaris.downloader.tiktok.ui.model.Post
import kotlin.random.Random
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request

object PostParser {
    /**
     * Group 1 starts at the second opening brace and runs greedily to the last closing brace
     * before the final closing brace and the closing script tag. For input "= {"k":
     * {"videoData":{...}}}</script>", group 1 is "{"videoData":{...}}". Without DOTALL, ".+"
     * cannot cross line breaks, so the embedded JSON has to sit on one line.
     */
    val initPropsPattern: Pattern =
        Pattern.compile("<script>\\s?window.__INIT_PROPS__\\s?=\\s?\\{[^\\{]+(\\{.+\\})\\}</script>")
    /**
     * These fields belong to the singleton object and are shared between fetchPost, which writes
     * them, and selectPost, which reads them.
     */
    private var cachedTitle = ""
    private var currentAwemeId = ""
    private var currentUrl = ""
    private var detailJson: JSONObject = JSONObject()
    private var lastResult: Pair<Int, String> = 0 to ""
    private var pageJson: JSONObject = JSONObject()
    private var selectedPost: Post = Post()

    /**
     * status codes set here: 10 for a failed request (-1), 14 for HTTP 404, 11 for any other
     * non-200 status, 13 once a 200 page was read.
     */
    @JvmStatic
    fun fetchPost(url: String?): Post {
        // fetchUrl returns -1 for a null url or an IOException, so a null url ends with status 10.
        var errorCode = 11
        val post = Post()

        val result = fetchUrl(url)
        "extract code is : ".plus(result.first)

        if (result.first == -1) {
            errorCode = 10
        }

        if (result.first == 404) {
            errorCode = 14
        }
        // Only a 200 goes on; the checks above only pick the code that this early return carries.
        if (result.first != 200) {
            post.status = errorCode
            return post
        }

        // 13 marks a page that was read, even if no id or video turns up; selectPost replaces it
        // with 0 only when it fills the post.
        post.status = 13
        "extract:  ".plus(result.second)
        val body = result.second
        // The body is null when the response has no body; the stored fields are then left
        // unchanged.
        if (body != null) {
            val awemeId = extractAwemeId(body)
            val videoData = extractJson(body)
            "extract pairSecond:  ".plus(result.second)
                .plus("\n")
                .plus("awemeId is: ").plus(awemeId)


            // A page read replaces what the previous one stored, so a page without an id leaves
            // selectPost nothing but this post (13), never the previous link's video.
            selectedPost = post
            pageJson = JSONObject()
            if (awemeId != null) {
                // url cannot be null here, because a null url makes fetchUrl return -1 and
                // fetchPost has already returned; the throw only narrows the type.
                if (url == null) throw NullPointerException()
                currentUrl = url
                currentAwemeId = awemeId
                selectedPost = post

                // extractAwemeId can return an id via "$pageUrl" while extractJson finds no
                // "videoData"; the page JSON then stays empty and selectPost finds no video.
                pageJson = videoData ?: JSONObject()
            }
        }

        return post

    }

    /**
     * Returns the HTTP status with the body text, or -1 with an empty body when url is null or an
     * IOException occurs, which includes a malformed URL and connection or read failures.
     */
    private fun fetchUrl(url: String?): Pair<Int, String?> {
        val failure = -1 to ""
        return try {
            if (url != null) {
                val urlConnection = URL(url).openConnection()
                if (urlConnection != null) {
                    // http short links open an HttpURLConnection, https links its subclass.
                    val connection = urlConnection as HttpURLConnection
                    connection.requestMethod = "GET"
                    // OkHttp's default client also follows redirects, so for a short link the
                    // status and body come from the page it resolves to.
                    connection.instanceFollowRedirects = true
                    // This connection is opened and its status read, but the status and body
                    // returned below come from the separate call built after it.
                    connection.connect()
                    val responseCode = connection.responseCode
                    connection.disconnect()
                    // A new OkHttpClient on each call means fetches share no connection pool or
                    // cache.
                    val client = OkHttpClient()
                    val requestBuilder = Request.Builder()
                    requestBuilder.url(url)
                    val request = requestBuilder.build()
                    val call = client.newCall(request)
                    val response = call.execute()
                    "fetchUrl enter   \n ".plus(response.code())
                        .plus("\n").plus(response.message())

                    // string() reads the whole body into memory; the status may be any code, and
                    // fetchPost decides what it means.
                    response.code() to (response.body()?.string())
                } else {
                    throw TypeCastException("null cannot be cast to non-null type java.net.HttpURLConnection")
                }
            } else {
                failure
            }

        } catch (e: IOException) {
            val sb = StringBuilder()
            sb.append("fetchUrl: ")
                .append(e.toString())
            sb.toString()
            failure

        }
    }

    /**
     * Parses group 1 as JSON and returns videoData.itemInfos.id. When there is no videoData key,
     * it passes the "$pageUrl" value and the pattern "/v/(\d+).html" to RegexUtils.
     */
    private fun extractAwemeId(html: String): String? {
        val matcher =
            if (!TextUtils.isEmpty(html)) initPropsPattern.matcher(html) else null
        var json: String?
        if (matcher != null && matcher.find()) {
            json = matcher.group(1)
        } else {
            json = null
        }
        if (json != null) {
            try {
                val root = JSONObject(json)
                if (root.has("videoData")) {
                    var videoData = root.getJSONObject("videoData")
                    if (videoData.has("itemInfos")) {
                        var itemInfos = videoData.getJSONObject("itemInfos")
                        if (itemInfos.has("id")) {
                            return itemInfos.getString("id")
                        }
                    }
                    // If videoData is present but has no itemInfos.id, the method returns null
                    // without trying "$pageUrl".
                    return null
                } else if (root.has("\$pageUrl")) {
                    return RegexUtils.instance.extractRegexGroup(
                        root.getString("\$pageUrl"),
                        "/v/(\\d+).html",
                        -1
                    )
                }
            } catch (e: JSONException) {
                // Malformed JSON, or a key that holds the wrong type, yields null instead of an
                // exception.
                return null
            }
        }
        return null
    }

    /**
     * Runs the same match as extractAwemeId and returns the raw videoData object. It returns null
     * when nothing matches, the JSON fails to parse or the videoData key is absent.
     */
    private fun extractJson(html: String): JSONObject? {
        val sb = StringBuilder()
        sb.append("getJsonId:  ").append(html)
        sb.toString()
        val matcher =
            if (!TextUtils.isEmpty(html)) initPropsPattern.matcher(html) else null
        var json: String? = null
        if (matcher?.find() == true) {
            json = matcher.group(1)
        }

        if (json != null) {
            try {
                val root = JSONObject(json)
                if (root.has("videoData")) {
                    return root.getJSONObject("videoData")
                }
            } catch (e: JSONException) {
            }
        }
        return null
    }

    public fun isShortUrl(url: String): Boolean {
        return url.contains("http://vm")
                || url.startsWith("https://m.tiktok")
                || url.startsWith("http://api2")
                || url.contains("https://vm")
                || url.startsWith("http://m.tiktok")
                || url.startsWith("http://vt")
                || url.startsWith("https://vt")
                || url.startsWith("https://t.tiktok")
                || url.startsWith("https://www.tiktok")
                || url.contains("http://vt.tiktok")

    }

    @JvmStatic
    fun selectPost(): Post {
        // The shared fields are copied once on entry, so this call works on what the most recent
        // fetchPost stored.
        val url = currentUrl
        val awemeId = currentAwemeId
        val post = selectedPost
        val root = pageJson
        StringBuilder().apply {
            append("setSelectPost:  ")
            append(lastResult.second)
            append("  ")
            append(Post.companion.index)
            append("  ")
            Post.getVersion()
            append(1)
            toString()
        }
        // Post.companion.index 1 selects the detailJson branch; every other value reads the page
        // JSON stored by fetchPost.
        if (Post.companion.index != 1) {
            if (Post.companion.index == 1) {
                Post.getVersion()
            }
            StringBuilder().apply {
                append("setSelectPost2-MAKE-")
                append(Post.companion.index)
                append("--")
                Post.getVersion()
                append(1)
                append("\n ")
                append(root)
                toString()
            }
            try {
                // A missing key or an empty array throws a JSONException, and the catch below
                // returns the post with the status fetchPost gave it, 13 for a page that was read.
                val playUrl =
                    root.getJSONObject("itemInfos").getJSONObject("video").getJSONArray("urls")
                        .getString(0)
                // JSONArray.isNull(0) is true for a JSON null and also for an empty array, so an
                // empty coversOrigin also takes the origin_cover path.
                val coversOriginMissing = root.getJSONObject("itemInfos")
                    ?.getJSONArray("coversOrigin")
                    ?.isNull(0) ?: throw NullPointerException()
                // Fall back to "origin_cover" when the first "coversOrigin" entry is null
                val originCover = if (coversOriginMissing) {
                    root.getJSONObject("itemInfos")
                        ?.getJSONArray("origin_cover")
                        ?.getString(0) ?: throw NullPointerException()
                } else {
                    root.getJSONObject("itemInfos")
                        ?.getJSONArray("coversOrigin")
                        ?.getString(0) ?: throw NullPointerException()
                }
                // The music name and author are joined with one space, so "Song" and "Artist" give
                // "Song Artist".
                val musicText = root.getJSONObject("musicInfos")
                    .getString("musicName") + " " + root.getJSONObject("musicInfos")
                    .getString("authorName")
                val musicCover = root.getJSONObject("musicInfos")
                    .getJSONArray("covers")
                    .getString(0)
                // The Post fields are filled from JSON values whose names differ: cover goes to
                // thumbnailUrl, music text to content, music cover to filePath.
                if (playUrl != null) {
                    // A random digit from 1 to 9 is put before the id, so id 6801 may become
                    // "46801", and a repeated fetch of the same video can get a different videoId.
                    post.videoId = IntRange(1, 9).random(Random.Default).toString() + awemeId
                    post.timestamp = System.currentTimeMillis()
                    post.playUrl = playUrl
                    post.thumbnailUrl = originCover
                    post.postUrl = url
                    post.filePath = musicCover
                    post.content = musicText
                    post.status = 0
                }
                return post
            } catch (exception: Exception) {
                exception.printStackTrace()
                StringBuilder().apply {
                    append("downloadUrl2--Exception")
                    append(exception)
                    toString()
                }
                return post
            }
        } else {
            Post.getVersion()
            StringBuilder().apply {
                append("setSelectPost1-MAKE-")
                append(Post.companion.index)
                append("--")
                Post.getVersion()
                append(1)
                append("\n")
                append(lastResult.second)
                toString()
            }

            // This branch needs text in lastResult; when it is empty, the stored post comes back
            // unchanged.
            if (TextUtils.isEmpty(lastResult.second)) {
                return post
            }

            try {
                "selectJosnSecond-".plus(detailJson)
                // The play URL and the cover come from the first entry of each url_list under
                // aweme_detail.video; any absent key throws and the post is returned unfilled.
                val playUrl =
                    detailJson.getJSONObject("aweme_detail").getJSONObject("video")
                        .getJSONObject("play_addr").getJSONArray("url_list").getString(0)
                val originCover =
                    detailJson.getJSONObject("aweme_detail").getJSONObject("video")
                        .getJSONObject("origin_cover").getJSONArray("url_list").getString(0)
                val uniqueId =
                    detailJson.getJSONObject("aweme_detail").getJSONObject("author")
                        .getString("unique_id")
                val content = detailJson.getJSONObject("aweme_detail").getString("desc")
                val musicTitle = try {
                    cachedTitle
                } catch (exception: Exception) {
                    ""
                }
                if (playUrl != null) {
                    post.videoId = IntRange(1, 9).random(Random.Default).toString() + awemeId
                    post.timestamp = System.currentTimeMillis()
                    post.playUrl = playUrl
                    post.thumbnailUrl = originCover
                    post.postUrl = url
                    // Only this branch sets author; the page-JSON branch leaves it untouched.
                    post.author = uniqueId
                    // filePath gets cachedTitle here, while the page-JSON branch stores the music
                    // cover URL in the same field.
                    post.filePath = musicTitle
                    post.content = content
                    post.status = 0
                }
                return post
            } catch (exception: Exception) {
                StringBuilder().apply {
                    append("downloadUrl1--Exception")
                    append(exception)
                    toString()
                }
                return post
            }
        }


    }
}
