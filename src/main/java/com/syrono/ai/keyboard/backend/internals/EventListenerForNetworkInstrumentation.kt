/*
 * Measures each phase of an OkHttp call and sends one analytics event with the timings when the
 * call ends or fails. Every callback passes through printEvent, which appends the event name and
 * the milliseconds since this listener was built to listValues; some callbacks also store request
 * or response details in the mutable fields. On callEnd or callFailed, printEvent builds an
 * ordered map from those fields, from differences between logged event times and from event
 * counts, and passes it to Analytics.track. All timing comes from the shared listValues log, so a
 * report can only use events logged before it.
 */
package com.syrono.ai.keyboard.backend.internals

import com.syrono.ai.keyboard.analytics.Analytics
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.regex.Pattern

class EventListenerForNetworkInstrumentation : EventListener() {

  /**
   * Fixed when the listener is built, so every logged time is an offset from construction, not
   * from callStart.
   */
  val startTime: Long = System.currentTimeMillis()

  /**
   * Ordered log of (event name, elapsed ms). Readers cast the value back to Long, so only Long
   * values may be added.
   */
  val listValues = ArrayList<Pair<String?, Any>>()

  /**
   * Filled in by the callbacks and read only when the report is built; any field still null is
   * left out of the map by setValue.
   */
  var host: String? = null
  var encodedPath: String? = null
  var method: String? = null
  var requestBodyLength: Long? = null
  var responseBodyLength: Long? = null
  /**
   * Set to false by every failure callback and overwritten by responseHeadersEnd, so the last
   * writer decides the reported value.
   */
  var isSuccessFull: Boolean? = null
  var statusCode: Int? = null
  var errorMessage: String? = null
  var protocol: String? = null

  companion object {

    @JvmStatic
    fun setValue(map: LinkedHashMap<String?, Any?>, key: String?, value: Any?) {
      // Null values add no key, so the report only holds the fields that are known.
      value?.let { map[key] = it }
    }

    @JvmStatic
    fun removeFriendlyIDFromUrl(url: String): String {
      var foundFriendlyID: String? = null
      for (result in url.split("/")) {
        foundFriendlyID =
          if (Pattern.compile("[0-9a-z]{20}").matcher(result).matches()) {
            result
          } else
            continue
        break
      }

      // The recursion stops because "*" can never match the pattern. A 20-character segment with
      // no digit ends the search even if a later segment would qualify.
      return foundFriendlyID?.takeIf { it.isNotEmpty() && it.matches(".*\\d+.*".toRegex()) }
        ?.let { removeFriendlyIDFromUrl(url.replace(it, "*")) }
        ?: url

    }

    @JvmStatic
    fun removeUUIDFromUrl(url: String): String {
      // Same search as removeFriendlyIDFromUrl, but for lowercase UUIDs with a version digit of 1
      // to 5. Uppercase UUIDs, or a UUID followed by a query in the same segment, are left in
      // place.
      var foundUUID: String? = null
      for (result in url.split("/")) {
        foundUUID =
          if (Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}").matcher(result).matches()) {
            result
          } else
            continue
        break
      }
      return foundUUID?.takeIf { it.isNotEmpty() }?.let { removeUUIDFromUrl(url.replace(it, "*")) }
        ?: url

    }

    @JvmStatic
    fun shortenWord(word: String?): String? {

      // Codes used to keep the EventLogs string short. Every name logged by the callbacks has a
      // code; any other name is returned unchanged.
      return when (word) {
        "callStart" -> "cS"
        "callEnd" -> "cE"
        "callFailed" -> "cF"
        "connectStart" -> "conS"
        "connectEnd" -> "conE"
        "connectFailed" -> "conF"
        "connectionAcquired" -> "conAq"
        "connectionReleased" -> "conRel"
        "dnsStart" -> "dS"
        "dnsEnd" -> "dE"
        "proxySelectStart" -> "prS"
        "proxySelectEnd" -> "prE"
        "requestHeadersStart" -> "reqHS"
        "requestHeadersEnd" -> "reqHE"
        "requestBodyStart" -> "reqBS"
        "requestBodyEnd" -> "reqBE"
        "requestFailed" -> "reqF"
        "responseHeadersEnd" -> "resHE"
        "responseHeadersStart" -> "resHS"
        "responseBodyStart" -> "resBS"
        "responseBodyEnd" -> "resBE"
        "responseFailed" -> "resF"
        "secureConnectStart" -> "secS"
        "secureConnectEnd" -> "secE"
        else -> word
      }

    }

  }

  fun printEvent(eventName: String, url: String) {
    // The ID stripping runs for every event, though its result is only used when the report is
    // built.
    var urlWithoutQuery = removeFriendlyIDFromUrl(url)
    urlWithoutQuery = removeUUIDFromUrl(urlWithoutQuery)

    // Remove request parameters
    if (URL(urlWithoutQuery).query != null) {
      val queryRequest = URL(urlWithoutQuery).query
      urlWithoutQuery = urlWithoutQuery.replace(queryRequest, "").replace("?", "")
    }
    val time = System.currentTimeMillis() - startTime
    // The event is logged before the report is built, so the callEnd or callFailed time is
    // available as the end point of the durations below.
    this.listValues.add(Pair(eventName, time))

    val map: LinkedHashMap<String?, Any?> = linkedMapOf()

    if (eventName == "callEnd" || eventName == "callFailed") {
      setValue(map, "End Point", url)
      setValue(map, "Filtered URL", urlWithoutQuery)
      setValue(map, "Host", host)
      setValue(map, "Path", encodedPath)
      setValue(map, "Method", method)
      setValue(map, "RequestBody Length", requestBodyLength)
      setValue(map, "ResponseBody Length", responseBodyLength)
      setValue(map, "Success", isSuccessFull)
      setValue(map, "Status Code", statusCode)
      setValue(map, "Error Message", errorMessage)
      setValue(map, "Protocol", protocol)
      setValue(map, "Event Version", "2.1")

      // Duration is left out when no callStart was logged. Every other duration falls back to 0.
      findTimeDifferenceBetweenEvents("callStart", eventName)?.let { map["Duration"] = it }
      // Measured up to the current terminal event, so for a failed call it ends at callFailed.
      map["DNS Start to Call End Duration"] =
        findTimeDifferenceBetweenEvents("dnsStart", eventName) ?: 0L
      map["Call Start To DNS Duration"] =
        findTimeDifferenceBetweenEvents("callStart", "dnsStart") ?: 0L
      map["DNS LookUp Duration"] = findTimeDifferenceBetweenEvents("dnsStart", "dnsEnd") ?: 0L
      map["Total No of DNS LookUp"] = findNoOfOccurrence("dnsStart")
      map["DNS End to Connect Start Duration"] =
        findTimeDifferenceBetweenEvents("dnsEnd", "connectStart") ?: 0L
      map["Select Proxy Duration"] =
        findTimeDifferenceBetweenEvents("proxySelectStart", "proxySelectEnd") ?: 0L
      map["Connection Acquired Duration"] =
        findTimeDifferenceBetweenEvents("connectStart", "connectionAcquired") ?: 0L
      map["Total No of Connect Attempt"] = findNoOfOccurrence("connectStart")
      map["Secure Connection Duration"] =
        findTimeDifferenceBetweenEvents("secureConnectStart", "secureConnectEnd") ?: 0L

      map["Request Headers Duration"] =
        findTimeDifferenceBetweenEvents("requestHeadersStart", "requestHeadersEnd") ?: 0L
      map["Total No of Request Headers"] = findNoOfOccurrence("requestHeadersStart")
      map["Response Headers Duration"] =
        findTimeDifferenceBetweenEvents("responseHeadersStart", "responseHeadersEnd") ?: 0L
      map["Response Body Duration"] =
        findTimeDifferenceBetweenEvents("responseBodyStart", "responseBodyEnd") ?: 0L
      // GET and DELETE are timed from the end of the request headers. Other methods are timed from
      // requestBodyEnd, which gives 0 when no body events were logged.
      map["Request to Response Duration"] = when (method) {
        "GET" -> {
          findTimeDifferenceBetweenEvents("requestHeadersEnd", "responseHeadersStart") ?: 0L
        }

        "DELETE" -> {
          findTimeDifferenceBetweenEvents("requestHeadersEnd", "responseHeadersStart") ?: 0L
        }

        else -> {
          findTimeDifferenceBetweenEvents("requestBodyEnd", "responseHeadersStart") ?: 0L
        }
      }

      map["Total Connected Duration"] =
        findTimeDifferenceBetweenEvents("connectionAcquired", "connectionReleased") ?: 0L
      // Uses "callEnd" by name, so a report made from callFailed gets 0 unless a callEnd was
      // logged earlier.
      map["Connection Released to Call End Duration"] =
        findTimeDifferenceBetweenEvents("connectionReleased", "callEnd") ?: 0L
      val eventsDurationList: ArrayList<Pair<String?, Long?>> =
        arrayListOf()
      // prev is set only once, at the first callStart, so each entry is an offset from callStart,
      // not a gap from the previous event. Entries logged before callStart keep their offset from
      // construction. Example: callStart 5, dnsStart 7, dnsEnd 12 gives [(cS, 0), (dS, 2), (dE,
      // 7)].
      var prev: Long = 0
      listValues.forEach { value: Pair<String?, Any> ->
        val currEventName = value.first
        val currEventTime = value.second
        if (currEventName == "callStart" && prev == 0L) {
          // Initial duration for CallStart is always 0
          prev = currEventTime as Long
          eventsDurationList.add(Pair(shortenWord(currEventName), 0L))
        } else {
          eventsDurationList.add(Pair(shortenWord(currEventName), currEventTime as Long - prev))
        }
      }

      // Stored as Pair.toString text, for example "[(cS, 0), (dS, 2)]".
      map["EventLogs"] = eventsDurationList.toString()

      // The cast is unchecked. Every key put into the map is a non-null literal.
      @Suppress("UNCHECKED_CAST")
      Analytics.track("Network Performance", map as Map<String, Any?>)
    }

  }


  /**
   * Scans the whole log, so the last occurrence of each name wins. After a retry this times the
   * last attempt, and the result can be negative if the last start comes after the last end.
   * Example: dnsStart 3 and dnsEnd 10 give 7. Returns null if either name is missing.
   */
  fun findTimeDifferenceBetweenEvents(eventStart: String, eventEnd: String): Long? {
    var startTime: Any? = null
    var endTime: Any? = null
    listValues.forEach { value: Pair<String?, Any> ->
      val eventName = value.first
      if (eventName == eventStart) {
        startTime = value.second
      } else if (eventName == eventEnd) {
        endTime = value.second
      }

    }
    return if (startTime != null && endTime != null) {
      val start = startTime as Long
      val end = endTime as Long
      end - start
    } else {
      null
    }
  }

  /**
   * Counts how many log entries have this name. For example, two connectStart entries mean two
   * connect attempts.
   */
  fun findNoOfOccurrence(eventName: String): Int {
    var count = 0
    if (this.listValues.isNotEmpty()) {
      this.listValues.forEach { value: Pair<String?, Any> ->
        if (value.first == eventName) {
          count = count.plus(1)
          if (count < 0) {
            throw ArithmeticException("Count overflow has happened.")
          }
        }
      }
    }
    return count
  }

  // Event callbacks

  override fun callStart(call: Call) {
    val request: Request = call.request()
    val requestURL: HttpUrl = request.url

    host = requestURL.host
    encodedPath = requestURL.encodedPath
    method = request.method
    // contentLength returns -1 when the size is unknown. requestBodyEnd replaces this value with
    // the number of bytes actually written.
    requestBodyLength = request.body?.contentLength()
    printEvent("callStart", request.url.toString())
  }

  override fun callEnd(call: Call) {
    printEvent("callEnd", call.request().url.toString())
  }

  override fun callFailed(call: Call, ioe: IOException) {
    // Each failure callback records the IOException message. A later failure overwrites it, and a
    // later success does not clear it.
    isSuccessFull = false
    errorMessage = ioe.message
    printEvent("callFailed", call.request().url.toString())
  }

  override fun dnsStart(call: Call, domainName: String) {
    printEvent("dnsStart", call.request().url.toString())
  }

  override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    printEvent("dnsEnd", call.request().url.toString())
  }

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    printEvent("connectStart", call.request().url.toString())
  }

  override fun secureConnectStart(call: Call) {
    printEvent("secureConnectStart", call.request().url.toString())
  }

  override fun secureConnectEnd(call: Call, handshake: Handshake?) {
    printEvent("secureConnectEnd", call.request().url.toString())
  }

  override fun connectEnd(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?,
  ) {
    printEvent("connectEnd", call.request().url.toString())
  }

  override fun connectionAcquired(call: Call, connection: Connection) {
    printEvent("connectionAcquired", call.request().url.toString())
  }

  override fun connectFailed(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?,
    ioe: IOException,
  ) {
    // OkHttp may try another route after this, so the call can still succeed. responseHeadersEnd
    // would then reset isSuccessFull, but errorMessage stays set.
    isSuccessFull = false
    errorMessage = ioe.message
    printEvent("connectFailed", call.request().url.toString())
  }

  override fun requestHeadersStart(call: Call) {
    printEvent("requestHeadersStart", call.request().url.toString())
  }

  override fun requestHeadersEnd(call: Call, request: Request) {
    printEvent("requestHeadersEnd", call.request().url.toString())
  }

  override fun requestBodyStart(call: Call) {
    printEvent("requestBodyStart", call.request().url.toString())
  }

  override fun requestBodyEnd(call: Call, byteCount: Long) {
    // The byte count that was actually sent replaces the length estimate taken at callStart.
    requestBodyLength = byteCount
    printEvent("requestBodyEnd", call.request().url.toString())
  }

  override fun requestFailed(call: Call, ioe: IOException) {
    isSuccessFull = false
    errorMessage = ioe.message
    printEvent("requestFailed", call.request().url.toString())
  }

  override fun responseHeadersStart(call: Call) {
    printEvent("responseHeadersStart", call.request().url.toString())
  }

  override fun responseHeadersEnd(call: Call, response: Response) {
    // The enum constant name is stored, for example "HTTP_2".
    protocol = response.protocol.name
    statusCode = response.code
    isSuccessFull = response.isSuccessful
    printEvent("responseHeadersEnd", call.request().url.toString())
  }

  override fun responseBodyStart(call: Call) {
    printEvent("responseBodyStart", call.request().url.toString())
  }

  override fun responseBodyEnd(call: Call, byteCount: Long) {
    // Reported as "ResponseBody Length". The field stays null when no body end is logged.
    responseBodyLength = byteCount
    printEvent("responseBodyEnd", call.request().url.toString())
  }

  override fun responseFailed(call: Call, ioe: IOException) {
    isSuccessFull = false
    errorMessage = ioe.message
    printEvent("responseFailed", call.request().url.toString())
  }

  override fun connectionReleased(call: Call, connection: Connection) {
    printEvent("connectionReleased", call.request().url.toString())
  }

  override fun proxySelectStart(call: Call, url: HttpUrl) {
    printEvent("proxySelectStart", call.request().url.toString())
  }

  override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
    printEvent("proxySelectEnd", call.request().url.toString())
  }
}
