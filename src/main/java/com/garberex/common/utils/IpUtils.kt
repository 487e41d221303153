/*
 * Gathers network details: the device's public address from a remote JSON response, its local IPv4
 * address, the HTTP user agent and whether an active network offers internet. getCity asks a web
 * location service through WebClient and publishes the outcome on the LiveEventBus channel
 * "getLocation" as a BaiduMapApiBean. Observers of that channel get the response body on success
 * and an empty bean on any error. The only stored state is token and status, which getCity
 * refreshes from SpUtils on each call.
 */
package com.garberex.common.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.content.Context
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.BaiduMapApiBean
import com.garberex.common.network.WebClient
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.URL
import java.net.UnknownHostException
import java.util.Enumeration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object IpUtils {
    private var token = ""
    private var status = 0
    /**
     * Returns the "cip" field of the first {...} block in the response body. Each line read
     * overwrites line, so if the body has no such block or it fails to parse, the last line read
     * is returned. A non-200 response, or an error before any line is read, gives an empty string.
     */
    private val netIp: String
        private get() {
            var line = ""
            try {
                val ip = URL("http://pv.sohu.com/cityjson?ie=utf-8")
                val connection = ip.openConnection() as HttpURLConnection
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = connection.inputStream
                    val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                    val builder = StringBuilder()
                    // The also block stores each non-null line before the null test, so line still
                    // holds the last line when the stream ends.
                    while (reader.readLine().also { if (it != null) line = it } != null) {
                        builder.append(
                                """
                    $line

                    """.trimIndent()
                        )
                    }
                    inputStream.close()
                    // 从反馈的结果中提取出IP地址
                    val start = builder.indexOf("{")
                    // The slice runs from the first { through the first }, inclusive. For a body
                    // like var x = {"cip": "a", "cid": "b"}; it keeps only the braced object.
                    val end = builder.indexOf("}")
                    var json = ""
                    if (start != -1 && end != -1) {
                        json = builder.substring(start, end + 1)
                    }
                    if (!json.isNullOrEmpty()) {
                        try {
                            val jsonObject = JSONObject(json)
                            // optString yields an empty string when "cip" is absent.
                            line = jsonObject.optString("cip")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return line
        }

    fun getCity() {
        // Read fresh from SpUtils on each call and kept in the object's fields.
        token = SpUtils.getString("token", "") ?: ""
        status = SpUtils.getInt("status")
        val apiService = WebClient.getInstance()!!
        apiService.getCity("https://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_MAP_AK&coor=bd09ll")
                .enqueue(object : Callback<BaiduMapApiBean?> {
                    override fun onResponse(call: Call<BaiduMapApiBean?>, response: Response<BaiduMapApiBean?>) {
                        // Only HTTP 200 whose body reports status 0 is passed on. Any other code
                        // or status posts a new empty BaiduMapApiBean instead.
                        if (response.code() == 200 && response.body()!!.status == 0) {
                            LiveEventBus.get("getLocation", BaiduMapApiBean::class.java).post(response.body()!!)
                        } else {
                            LiveEventBus.get("getLocation", BaiduMapApiBean::class.java).post(BaiduMapApiBean())
                        }
                    }

                    override fun onFailure(call: Call<BaiduMapApiBean?>, t: Throwable) {
                        // Both branches post an empty bean on the main dispatcher. Observers
                        // therefore receive the same result for an unresolved host as for any
                        // other failure.
                        if (t is UnknownHostException) {
                            GlobalScope.launch(Dispatchers.Main) {
                                LiveEventBus.get("getLocation", BaiduMapApiBean::class.java).post(BaiduMapApiBean())
                            }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                LiveEventBus.get("getLocation", BaiduMapApiBean::class.java).post(BaiduMapApiBean())
                            }
                        }
                    }
                })
    }

    /**
     * 判断是否有网络
     */
    fun checkHasNetWork(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConn = true
        // Below API 23 the check is skipped and true is returned. From API 23 on, the active
        // network must exist and declare internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            isConn = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        return isConn
    }

    fun getUa(): String {
        // Empty string when the http.agent system property is unset.
        val userAgent = System.getProperty("http.agent")
        return userAgent ?: ""
    }

    //获取IPv4地址
    fun getIPAddress(): String {
        try {
            val enNetI = NetworkInterface
                    .getNetworkInterfaces()
            while (enNetI.hasMoreElements()) {
                val netI = enNetI.nextElement()
                val enumIpAddr: Enumeration<InetAddress> = netI.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress.hostAddress.indexOf(":") == -1) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return "127.0.0.1"
    }
}
