/*
 * Wraps two untyped slots, primary and secondary, plus a kind code, and gives them different roles
 * depending on which constructor filled them. The roles include a message channel endpoint, a
 * settings reader, a database accessor, a renderer builder, a seek-position scanner, a key-event
 * forwarder and a saved-state restorer. Each method casts the slots to the types it needs, so it
 * only works on an instance built by the matching constructor; otherwise it throws
 * ClassCastException or NullPointerException. The companion object holds a generator that is
 * loaded once under a class-wide lock and is shared by every instance through queryBannerAd.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.KeyEvent
import android.view.View
import android.content.SharedPreferences
import androidx.work.impl.WorkDatabase_Impl
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.coroutines.coroutineContext

/**
 * The kind passed here is stored as-is; handleMessage branches on it (4 versus anything else),
 * while the other methods just trust that the slots hold the right types.
 */
class PluginDelegate(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : CacheDirectorySupplier, PlaylistParserFactory, CollectableFlow, ScrSeeker, ScrSeekerCompat, KeyResponder,
    ConnectionListener, BinaryMessageReceiver, RegistrationListener, ComponentRole, ServiceRole, ChannelRole {

    /**
     * Kinds 15 and 19 open the platform-views and text-input method channels. Every other kind
     * falls through to the localization channel. The channel goes into primary and secondary stays
     * null.
     */
    constructor(messenger: Messenger, kind: Int) : this(kind, null, null) {
        when (kind) {
            15 -> {
                val handler = PlatformViewsHandler(9, this)
                val channel = CallChannel(messenger, "flutter/platform_views_2", StandardCodec.INSTANCE)
                primary = channel
                channel.setCallHandler(handler)
            }
            19 -> {
                val handler = TextInputHandler(14, this)
                val channel = CallChannel(messenger, "flutter/textinput", JsonCodec.INSTANCE)
                primary = channel
                channel.setCallHandler(handler)
            }
            else -> {
                val handler = LocalizationHandler(8, this)
                val channel = CallChannel(messenger, "flutter/localization", JsonCodec.INSTANCE)
                primary = channel
                channel.setCallHandler(handler)
            }
        }
    }

    /**
     * Both slots stay null, so primary and secondary must be assigned before any method that casts
     * them is called.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The argument order is swapped: the first argument lands in secondary and the second in
     * primary.
     */
    constructor(secondValue: Any?, firstValue: Any?, kind: Int, flag: Boolean) : this(kind, firstValue, secondValue)

    // The handler is only kept when there is a listener to notify.
    constructor(handler: Handler?, listener: PlaybackEventListener?) : this(
        24,
        if (listener != null) handler!! else null,
        listener
    )

    /**
     * The string goes into secondary and the target into primary.
     */
    constructor(value: String?, target: RequestTarget?, factory: RequestParcelFactory?) : this(1, target, value)

    constructor(source: CacheSource?) : this(28, HashMap<Any?, Any?>(), source)

    /**
     * The fresh PacketBuffer in secondary is the scratch window used by findSeekPositionCompat and
     * cleared by resetBuffer.
     */
    constructor(mapper: TimestampMapperCompat?) : this(26, mapper, PacketBuffer())

    /**
     * primary is the per-name preferences file and secondary the shared one; getString reads them
     * in that order.
     */
    constructor(context: Context, name: String) : this(
        14,
        context.getSharedPreferences("FlutterSecureStorageConfiguration:" + name, Context.MODE_PRIVATE),
        context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE)
    )

    /**
     * performRestore reads the controller from primary.
     */
    constructor(controller: SavedStateController) : this(18, controller, ReplyBridge(16, controller))

    /**
     * Kind 22 builds its insert adapter with conflict rule 3 (abort). Every other kind uses rule 1
     * (replace).
     */
    constructor(database: WorkDatabase_Impl, kind: Int) : this(kind, null, null) {
        when (kind) {
            22 -> {
                // Both branches put the database in primary, which getLongValue and
                // insertPreference rely on; only the insert adapter's conflict rule differs.
                primary = database
                secondary = InsertAdapter(database, 3)
            }
            else -> {
                primary = database
                secondary = InsertAdapter(database, 1)
            }
        }
    }

    /**
     * The CombiningCharMapper in secondary keeps its state across calls to sendKeyEvent.
     */
    constructor(holder: ChannelHolder?) : this(11, holder, CombiningCharMapper(1))

    /**
     * The ByteScanner in secondary is the scratch window reused by findSeekPosition and emptied by
     * resetScanner.
     */
    constructor(mapper: TimestampMapper?) : this(17, mapper, ByteScanner())

    /**
     * Kind 27 leaves secondary null, which suits volleyCacheDir because it fills the slot lazily.
     * Any other kind stores a CodecFactory there, which createRenderers needs but which
     * volleyCacheDir's File cast would reject.
     */
    constructor(context: Context, kind: Int) : this(kind, null, null) {
        when (kind) {
            27 -> {
                primary = context
                secondary = null
            }
            else -> {
                primary = context
                secondary = CodecFactory(context, 0)
            }
        }
    }

    /**
     * The single BoundFlags in secondary is overwritten for every child that findViewInRange
     * checks.
     */
    constructor(provider: ChildBoundsProvider?) : this(21, provider, BoundFlags())

    /**
     * For kind 25, the DataOutputStream wraps the 512-byte-initial buffer, so bytes written
     * through secondary accumulate in primary.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            25 -> {
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            else -> {
                primary = Intent("android.intent.action.VIEW")
                secondary = RequestParcelFactory()
            }
        }
    }

    /**
     * After this call, every method that casts a slot with a non-null cast fails, and post does
     * nothing.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    // Runs the start action on a scoped collector, then collects the upstream flow.
    override suspend fun collect(collector: ValueCollector) {
        val scoped = ScopedCollector(collector, coroutineContext)
        try {
            (this.primary as CollectorAction).execute(scoped)
        } finally {
            // release runs even when execute throws; the exception then propagates and the
            // upstream flow is never collected.
            scoped.release()
        }

        // The upstream flow receives the caller's original collector, not the scoped wrapper.
        val upstream = secondary as CollectableFlow
        upstream.collect(collector)
    }

    /**
     * On the first call this creates a File named "volley" under the context's cache dir and
     * caches it in secondary; later calls return the cached object. Constructing the File does not
     * create the directory on disk.
     */
    override fun volleyCacheDir(): File {
        var file = secondary as File?
        if (file == null) {
            val dir = (primary as Context).cacheDir
            file = File(dir, "volley")
            secondary = file
        }

        return secondary as File
    }

    /**
     * Returns six renderers in a fixed order: video, audio, text, metadata, motion, image. The two
     * codec-based renderers share the CodecFactory in secondary.
     */
    fun createRenderers(
        handler: Handler,
        videoListener: RendererListener?,
        audioListener: RendererListener?,
        textListener: RendererListener?,
        metadataListener: RendererListener?
    ): Array<TrackRenderer> {
        val renderers = ArrayList<TrackRenderer>()
        val context = primary as Context
        val codecFactory = secondary as CodecFactory

        val videoRenderer = VideoTrackRenderer(
            context,
            codecFactory,
            handler,
            videoListener
        )
        renderers.add(videoRenderer)

        val sinkBuilder = AudioSinkBuilder(context, 1)
        // A builder may be consumed only once; the check throws if built was already set, and the
        // flag is set before the sink is created.
        Checks.checkState(!sinkBuilder.built)
        sinkBuilder.built = true
        // Missing parts get defaults: an empty audio-effect chain and a capabilities provider for
        // this context.
        if (sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = DispatchHolder(arrayOf<AudioEffect>())
        }
        if (sinkBuilder.capabilitiesProvider == null) {
            sinkBuilder.capabilitiesProvider = CapabilitiesProvider(context, 0)
        }
        val audioSink = AudioOutputSink(sinkBuilder)

        val audioRenderer = AudioTrackRenderer(
            context,
            codecFactory,
            handler,
            audioListener,
            audioSink
        )
        renderers.add(audioRenderer)

        // The text and metadata renderers take only the handler's looper, whereas video and audio
        // take the handler itself.
        val textRenderer = TextTrackRenderer(textListener, handler.looper)
        renderers.add(textRenderer)

        val metadataRenderer = MetadataTrackRenderer(metadataListener, handler.looper)
        renderers.add(metadataRenderer)
        renderers.add(MotionTrackRenderer())
        renderers.add(ImageTrackRenderer(DecoderFactories.DEFAULT))

        return renderers.toTypedArray<TrackRenderer>()
    }

    /**
     * Peeks a window of bytes without consuming it, walks the pack start codes, and converts each
     * readable SCR to microseconds. Example with timeUs 5,000,000: a first SCR at 4,950,000 is
     * within 100,000 µs, so result 0 points at that pack. A first SCR at 5,100,000 returns -1 with
     * that time, because the target lies before the window. If every SCR is earlier, -2 carries
     * the last SCR time and the offset after the last pack, so the caller can search further on.
     */
    override fun findSeekPosition(input: SeekInput, timeUs: Long): SearchResult {
        val position = input.position
        // The window is 20,000 bytes, or fewer when less than that remains before the input's
        // length.
        val sampleLimit = (20_000L).coerceAtMost(input.length - position).toInt()

        val pes = secondary as ByteScanner
        pes.reset(sampleLimit)
        input.peekFully(pes.data, 0, sampleLimit)

        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastScrTimeUs = TIME_UNSET

        while (pes.bytesLeft() >= 4) {
            val nextStartCode = ByteReader.intAt(pes.position, pes.data)
            // Anything that isn't a pack start code is skipped one byte at a time to
            // resynchronise.
            if (nextStartCode != PACK_START_CODE) {
                pes.skipBytes(1)
                continue
            }

            pes.skipBytes(4)
            val scrValue = PackReader.readScr(pes)

            // TIME_UNSET means the SCR could not be read; such a pack is still skipped, but it
            // does not affect the result.
            if (scrValue != TIME_UNSET) {
                val scrTimeUs = (primary as TimestampMapper).toUs(scrValue)
                if (scrTimeUs > timeUs) {
                    // The queried time is earlier than this scr value.
                    return if (lastScrTimeUs == TIME_UNSET) {
                        SearchResult(-1, scrTimeUs, position)
                    } else {
                        // The target falls between the previous SCR and this one, so the earlier
                        // pack's offset is returned.
                        SearchResult(0, TIME_UNSET, position + lastScrPosition)
                    }
                }

                lastScrTimeUs = scrTimeUs
                // lastScrPosition is relative to the start of the window; adding the input
                // position turns it into an absolute offset.
                lastScrPosition = pes.position

                if (100_000L + lastScrTimeUs > timeUs) {
                    // The queried time is somewhat closer to the current scr.
                    return SearchResult(0, TIME_UNSET, position + lastScrPosition)
                }
            }

            // Skips the rest of the pack header, an optional system header and the following PES packets.
            val limit = pes.limit
            run {
                // Fewer than 10 bytes left means a truncated header; jumping to the limit ends the
                // outer loop.
                if (pes.bytesLeft() < 10) {
                    pes.setPosition(limit)
                } else {
                    pes.skipBytes(9)
                    // The low three bits of this byte give the stuffing length, so 0–7 bytes are
                    // skipped.
                    val stuffingLength = pes.readUnsignedByte() and 7
                    if (pes.bytesLeft() < stuffingLength) {
                        pes.setPosition(limit)
                    } else {
                        pes.skipBytes(stuffingLength)
                        if (pes.bytesLeft() >= 4) {
                            if (ByteReader.intAt(pes.position, pes.data) == SYSTEM_HEADER_START_CODE) {
                                pes.skipBytes(4)
                                // The system header's 16-bit length is skipped as a whole; if the
                                // header runs past the window, the scan ends.
                                val headerLength = pes.readUnsignedShort()
                                if (pes.bytesLeft() < headerLength) {
                                    pes.setPosition(limit)
                                    return@run
                                }

                                pes.skipBytes(headerLength)
                            }

                            while (pes.bytesLeft() >= 4) {
                                val startCode = ByteReader.intAt(pes.position, pes.data)
                                // ushr 8 equal to 1 means the top three bytes are 00 00 01. Any
                                // other prefix, a new pack or the program end stops the packet
                                // skipping.
                                if (startCode == PACK_START_CODE || startCode == PROGRAM_END_CODE || startCode ushr 8 != 1) {
                                    break
                                }

                                pes.skipBytes(4)
                                if (pes.bytesLeft() < 2) {
                                    pes.setPosition(limit)
                                    break
                                }

                                val packetLength = pes.readUnsignedShort()
                                // The jump is clamped to the limit, so a packet length that
                                // overruns the window simply ends the scan.
                                pes.setPosition(pes.limit.coerceAtMost(pes.position + packetLength))
                            }
                        } else {
                            pes.setPosition(limit)
                        }
                    }
                }
            }

            // Records where this pack and its packets end; used for the -2 result.
            lastPackEnd = pes.position
        }

        // With no readable SCR anywhere in the window, the result is NOT_FOUND.
        return if (lastScrTimeUs != TIME_UNSET) {
            SearchResult(-2, lastScrTimeUs, position + lastPackEnd)
        } else {
            SearchResult.NOT_FOUND
        }
    }

    /**
     * Points the buffer at an empty array, releasing the window that findSeekPositionCompat peeked
     * into.
     */
    override fun resetBuffer() {
        (secondary as PacketBuffer).resetTo(0, BytesCompat.EMPTY)
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in steps of +1 or -1. It
     * returns the first child that matches the completelyVisible flags; failing that, it returns
     * the last child that matched the acceptable flags. Equal indices return null. A flag value of
     * 0 skips that test, so from 0 to 3 with completelyVisible 0 returns the last acceptable child
     * among 0, 1 and 2.
     */
    fun findViewInRange(
        fromIndex: Int,
        toIndex: Int,
        completelyVisible: Int,
        acceptable: Int
    ): View? {
        var candidate: View? = null
        val info = secondary as BoundFlags
        val lm = primary as ChildBoundsProvider
        val start: Int = lm.getParentStart()
        val end: Int = lm.getParentEnd()
        val next: Int = if (toIndex > fromIndex) 1 else -1
        var i = fromIndex
        while (i != toIndex) {
            val child = lm.getChildAt(i)
            val childStart = lm.getChildStart(child)
            val childEnd = lm.getChildEnd(child)
            info.parentStart = start
            info.parentEnd = end
            info.childStart = childStart
            info.childEnd = childEnd
            if (completelyVisible != 0) {
                info.flags = completelyVisible
                if (info.matches()) {
                    return child
                }
            }
            if (acceptable != 0) {
                info.flags = acceptable
                if (info.matches()) {
                    candidate = child
                }
            }
            i += next
        }

        return candidate
    }

    override fun sendKeyEvent(
        event: KeyEvent,
        callback: KeyHandledCallback
    ) {
        val action: Int = event.action
        val isUpEvent: Int
        // Only down and up actions are forwarded; anything else is reported as unhandled right
        // away.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onHandled(false)
        } else {
            // The mapper runs before the message is built, so combining state advances for both
            // down and up events.
            val character = (this.secondary as CombiningCharMapper).combine(
                event.unicodeChar
            )
            if (action == KeyEvent.ACTION_UP) {
                isUpEvent = 1
            } else {
                isUpEvent = 0
            }
            val keyReply = ReplyAdapter(17, callback)
            val keyEventChannel = (primary as ChannelHolder).channel as MessageChannel
            val message = HashMap<String, Any>()
            if (isUpEvent != 0) {
                message.put("type", "keyup")
            } else {
                message.put("type", "keydown")
            }

            message.put("keymap", "android")
            message.put("flags", event.flags)
            // plainCodePoint ignores the meta state (getUnicodeChar(0)), while codePoint reflects
            // the current modifiers.
            message.put("plainCodePoint", event.getUnicodeChar(0))
            message.put("codePoint", event.getUnicodeChar())
            message.put("keyCode", event.keyCode)
            message.put("scanCode", event.scanCode)
            message.put("metaState", event.metaState)
            message.put("character", character.toString())
            message.put("source", event.source)
            message.put("deviceId", event.deviceId)
            message.put("repeatCount", event.repeatCount)
            // The framework's reply reaches the callback through two nested ReplyAdapter layers.
            keyEventChannel.send(
                message,
                ReplyAdapter(18, keyReply)
            )
        }
    }

    /**
     * Same scan as findSeekPosition, but on the PacketBuffer and TimestampMapperCompat of a
     * kind-26 instance. It returns -1, 0 or -2 under the same rules and 100,000 µs tolerance, and
     * NOT_FOUND_COMPAT when no SCR is readable.
     */
    override fun findSeekPositionCompat(input: SeekInputCompat, timeUs: Long): SearchResult {
        val position = input.position()
        val sampleLimit = (20000L).coerceAtMost(input.length() - position).toInt()

        val buffer = secondary as PacketBuffer

        buffer.reset(sampleLimit)
        input.peekFully(buffer.data, 0, sampleLimit)
        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastScrTimeUs = TIME_UNSET

        while (buffer.bytesLeft() >= 4) {
            val startCode = BigEndianBytes.intAt(buffer.position, buffer.data)
            // Non-matching bytes are skipped singly until a pack start code lines up.
            if (startCode != PACK_START_CODE) {
                buffer.skipBytes(1)
                continue
            }

            buffer.skipBytes(4)
            val scrValue = PackReaderCompat.readScr(buffer)
            if (scrValue != TIME_UNSET) {
                val scrTimeUs = (primary as TimestampMapperCompat).toUs(scrValue)
                if (scrTimeUs > timeUs) {
                    // If the very first readable SCR is already past the target, the target
                    // precedes this window.
                    if (lastScrTimeUs == TIME_UNSET) {
                        return SearchResult(-1, scrTimeUs, position)
                    } else {
                        return SearchResult(0, TIME_UNSET, position + lastScrPosition)
                    }
                }

                lastScrTimeUs = scrTimeUs
                lastScrPosition = buffer.position

                // An SCR that is no later than the target but within 100,000 µs of it is treated
                // as close enough.
                if (100000L + lastScrTimeUs > timeUs) {
                    return SearchResult(0, TIME_UNSET, position + lastScrPosition)
                }
            }

            // Skips the rest of the pack header, an optional system header and the following PES packets.
            run {
                val limit = buffer.limit
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // Stuffing length comes from the low three bits, at most 7 bytes.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            if (BigEndianBytes.intAt(buffer.position, buffer.data) == SYSTEM_HEADER_START_CODE) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@run
                                }

                                buffer.skipBytes(headerLength)
                            }

                            while (buffer.bytesLeft() >= 4) {
                                val code = BigEndianBytes.intAt(buffer.position, buffer.data)
                                // Packet skipping continues only while the next word starts with
                                // the 00 00 01 prefix and is neither a pack start nor the program
                                // end code.
                                if (code == PACK_START_CODE || code == PROGRAM_END_CODE || code ushr 8 != 1) {
                                    break
                                }

                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }

                                val packetLength = buffer.readUnsignedShort()
                                // Clamped to the limit, so an oversized packet length cannot move
                                // the position past the window.
                                buffer.setPosition(buffer.limit.coerceAtMost(buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }

            // The next outer iteration resumes here, at the next candidate start code.
            lastPackEnd = buffer.position
        }

        if (lastScrTimeUs != TIME_UNSET) {
            return SearchResult(-2, lastScrTimeUs, position + lastPackEnd)
        }

        return SearchResult.NOT_FOUND_COMPAT
    }

    /**
     * The registration is stored under its hashCode, so a second registration with an equal hash
     * replaces the first. It is then also handed to the relay in primary.
     */
    override fun register(registration: Registration) {
        ((secondary as RegistryHolder).registry as CallbackRegistry).callbacks.put(registration.hashCode(), registration)
        (primary as CallbackRelay).accept(registration)
    }

    /**
     * A suspension is turned into a failure on the sink, with the cause code appended to the
     * message.
     */
    override fun onConnectionSuspended(cause: Int) {
        (primary as ResultSink).setException(
            RuntimeException(
                "onConnectionSuspended: " + cause
            )
        )
    }

    override fun handleMessage(
        buffer: ByteBuffer,
        reply: BinaryReply
    ) {

        // Kind 4 treats the slots as a basic message channel and handler; every other kind treats
        // them as a method channel and call handler.
        when (kind) {
            4 -> {
                val channel = secondary as MessageChannel
                try {
                    val codec = channel.codec
                    val handler = this.primary as MessageHandler
                    handler.onMessage(
                        codec.decodeMessage(buffer),
                        ReplyBridge(
                            this,
                            reply, 2, false
                        )
                    )
                } catch (e: RuntimeException) {
                    // A RuntimeException from decoding or from the handler is logged under the
                    // channel name and answered with a null reply.
                    Log.e(
                        "BasicMessageChannel#" + channel.name, "Failed to handle message", e
                    )
                    reply.reply(null)
                }
            }
            else -> {
                val channel = secondary as CallChannel
                val codec: MethodCodec = channel.codec
                // Decoding happens outside the try, so a malformed call throws to the caller
                // instead of producing an error envelope.
                val methodCall: MethodCall = codec.decodeMethodCall(buffer)
                try {
                    val handler = this.primary as CallHandler
                    handler.onMethodCall(
                        methodCall,
                        CallbackRelay(
                            1,
                            this,
                            reply
                        )
                    )
                } catch (e: RuntimeException) {
                    Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e)
                    // Handler failures are encoded as an error envelope that carries the message
                    // and stack trace.
                    reply.reply(
                        codec.encodeErrorEnvelope(
                            e.message, Log.getStackTraceString(e)
                        )
                    )
                }
            }
        }
    }

    /**
     * Wraps the parser from the factory in primary with the list in secondary, which may be null.
     * The no-argument overload below does the same.
     */
    override fun createPlaylistParser(
        masterPlaylist: MasterPlaylist,
        mediaPlaylist: MediaPlaylist
    ): PlaylistParser {
        return FilteringParser(
            8, (primary as PlaylistParserFactory).createPlaylistParser(masterPlaylist, mediaPlaylist), secondary as List<*>?
        )
    }

    override fun createPlaylistParser(): PlaylistParser {
        return FilteringParser(
            8, (primary as PlaylistParserFactory).createPlaylistParser(), secondary as List<*>?
        )
    }

    /**
     * Points the scanner at the empty array, dropping the window that findSeekPosition peeked
     * into.
     */
    override fun resetScanner() {
        val pes = secondary as ByteScanner
        val empty = ByteArrays.EMPTY
        pes.resetTo(empty.size, empty)
    }

    /**
     * Only DeadObjectException is forwarded to the sink; any other exception from getService or
     * the casts propagates.
     */
    override fun sendResult() {
        try {
            val holder = secondary as ClientHolder
            val client = holder.client as RemoteClient
            (primary as ResultSink).setResult(client.getService() as RemoteService)
        } catch (e: DeadObjectException) {
            (primary as ResultSink).setException(e)
        }
    }

    /**
     * Reports failure when the shared generator can't be loaded. Otherwise it builds a request, a
     * default parcel or one from the extra info in secondary, wraps it in a "BANNER" query and
     * hands the result to a callback bound to this instance. A RemoteException becomes a generic
     * failure.
     */
    fun queryBannerAd(result: QueryCallback) {
        val now: Long = System.currentTimeMillis()
        val applicationContext: Context = primary as Context
        val generator: InfoGenerator? = getInstance(applicationContext)
        if (generator == null) {
            result.onFailure("Internal Error, query info generator is null.")
        } else {
            val wrappedContext = WrappedContext(applicationContext)
            val extraInfo = secondary as ExtraRequestInfo?
            val request: RequestParcel
            if (extraInfo == null) {
                request = RequestParcel(
                    8,
                    -1L,
                    Bundle(),
                    -1,
                    ArrayList(),
                    false,
                    -1,
                    false,
                    null,
                    null,
                    null,
                    null,
                    Bundle(),
                    Bundle(),
                    ArrayList(),
                    null,
                    null,
                    false,
                    null,
                    -1,
                    null,
                    ArrayList(),
                    60000,
                    null,
                    0,
                    now,
                    0L,
                    -1
                )
            } else {
                // The caller's ExtraRequestInfo object is modified: its requestTime is overwritten
                // with the current time.
                extraInfo.requestTime = now
                request = RequestParcelFactory.create(
                    applicationContext,
                    extraInfo
                )
            }
            val queryRequest = QueryRequest(
                null,
                "BANNER",
                null,
                request
            )
            try {
                generator.generateInfo(
                    wrappedContext, queryRequest, QueryResultCallback(
                        this,
                        result
                    )
                )
            } catch (e: RemoteException) {
                result.onFailure("Internal Error.")
            }
        }
    }

    /**
     * For a kind-24 instance built without a listener, primary is null and nothing is posted.
     */
    fun post(stats: PlaybackStats?) {
        (primary as Handler?)?.post(
            EventTask(
                19,
                this,
                stats
            )
        )
    }

    fun getLongValue(key: String?): Long? {
        val database = primary as WorkDatabase_Impl
        // The key is bound to the single placeholder at index 1.
        val query = RoomQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(key, 1)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            // Returns null both when no row matches and when long_value is NULL. The finally block
            // closes the cursor and releases the query even if reading throws.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun getString(key: String?): String? {
        val string = (primary as SharedPreferences).getString(key, null)
        if (string != null) {
            return string
        }
        // A key present in both files returns the per-name value; the shared file is consulted
        // only when the first lookup gives null.
        return (secondary as SharedPreferences).getString(key, null)
    }

    fun insertPreference(entry: PreferenceEntry) {
        val database = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (secondary as InsertAdapter).insert(entry)
            // setTransactionSuccessful is reached only if the insert doesn't throw; otherwise
            // endTransaction rolls the write back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Only the first "id" attribute is acted on. A value with '/' is resolved by the name after
     * it; getIdentifier returns 0 when nothing is found. Then parsing continues from the parser's
     * current event until the closing ConstraintSet tag. Each Constraint, ConstraintOverride,
     * Guideline or Barrier is stored in the set by view id, and the set is stored in the
     * SparseArray in secondary under the resolved id. Without an id attribute, nothing is parsed
     * or stored.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val set = ConstraintSetData()
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var identifier: Int
                if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    identifier = context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    identifier = -1
                }
                // When lookup fails or there is no '/', the text after the first character is
                // parsed as an integer. A value of length 1 only logs an error, so identifier
                // stays -1.
                if (identifier == -1 || identifier == 0) {
                    if (attributeValue.length > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1))
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var entry: ConstraintEntry? = null
                    parsing@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_TAG -> {
                                when (parser.name) {
                                    "Layout" -> {
                                        // Child tags such as Layout, Motion, PropertySet,
                                        // Transform and the custom ones need an open entry.
                                        // Otherwise they throw a RuntimeException with the line
                                        // number, which the XML catches below do not handle.
                                        if (entry == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.lineNumber
                                            )
                                        }
                                        entry.layout.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    "Motion" -> {
                                        if (entry == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.lineNumber
                                            )
                                        }
                                        entry.motion.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    "ConstraintOverride" -> {
                                        // ConstraintOverride entries are created with the override
                                        // flag true; all other entry kinds pass false.
                                        entry = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), true)
                                    }
                                    "PropertySet" -> {
                                        if (entry == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.lineNumber
                                            )
                                        }
                                        entry.propertySet.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    "Transform" -> {
                                        if (entry == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.lineNumber
                                            )
                                        }
                                        entry.transform.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    "Guideline" -> {
                                        val guideline = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                        guideline.layout.isGuideline = true
                                        entry = guideline
                                    }
                                    "Barrier" -> {
                                        val barrier = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                        barrier.layout.helperType = 1
                                        entry = barrier
                                    }
                                    "CustomMethod", "CustomAttribute" -> {
                                        if (entry == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.lineNumber
                                            )
                                        }
                                        CustomAttributeParser.parse(context, parser, entry.customAttributes)
                                    }
                                    "Constraint" -> {
                                        entry = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                    }
                                }
                            }
                            XmlPullParser.END_TAG -> {
                                // End tags are compared in lower case, while start tags above are
                                // matched case-sensitively.
                                when (parser.name.lowercase(Locale.ROOT)) {
                                    "guideline", "constraint", "constraintoverride", "barrier" -> {
                                        // An entry is committed only on its own end tag; an end
                                        // tag without an open entry makes entry!! throw.
                                        set.constraints.put(entry!!.viewId, entry)
                                        entry = null
                                    }
                                    "constraintset" -> break@parsing
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // Parse and IO errors are only logged, so the set is still stored below with
                    // whatever entries were committed.
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                } catch (e: IOException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                }
                @Suppress("UNCHECKED_CAST")
                (secondary as SparseArray<ConstraintSetData>).put(identifier, set)
                return
            }
        }
    }

    /**
     * Attaches the controller if needed, then allows exactly one restore, and only while the owner
     * is below STARTED. The restored state is the nested bundle under the registry key, or null
     * when the bundle is null or lacks it. A second call fails with IllegalStateException.
     */
    fun performRestore(bundle: Bundle?) {
        val controller = primary as SavedStateController
        val owner: LifecycleHost = controller.owner
        if (!controller.attached) {
            controller.performAttach()
        }
        if (owner.lifecycle.currentState.compareTo(LifecycleStage.STARTED) >= 0) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is " + owner.lifecycle.currentState
            )
        }
        if (!controller.restored) {
            controller.restoredState =
                if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
                    BundleReader.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
                else null
            controller.restored = true
            return
        }
        error("SavedStateRegistry was already restored.")
    }

    companion object {

        /**
         * Equal to Long.MIN_VALUE + 1; used as the "no time" marker by both seek scans.
         */
        private const val TIME_UNSET = -9223372036854775807L
        private const val PACK_START_CODE = 442
        private const val SYSTEM_HEADER_START_CODE = 443
        private const val PROGRAM_END_CODE = 441

        /**
         * Shared by all instances; it stays null until getInstance loads a generator successfully.
         */
        @JvmField
        var instance: InfoGenerator? = null

        /**
         * Builds the editing-state map with the text and the selection and composing bounds,
         * exactly as given.
         */
        @JvmStatic
        fun editingState(selectionBase: Int, selectionExtent: Int, composingBase: Int, composingExtent: Int, text: String?): HashMap<String, Any?> {
            val state = HashMap<String, Any?>()
            state["text"] = text
            state["selectionBase"] = selectionBase
            state["selectionExtent"] = selectionExtent
            state["composingBase"] = composingBase
            state["composingExtent"] = composingExtent
            return state
        }

        @JvmStatic
        fun getInstance(context: Context): InfoGenerator? {
            // Locking on the class object makes concurrent first calls load only once. If load
            // returns null, the next call tries again.
            synchronized(
                PluginDelegate::class.java
            ) {
                if (instance == null) {
                    val clientFactory = ClientRegistry.INSTANCE.clientFactory
                    val adapterCreator = AdapterCreator()
                    instance = GeneratorLoader(clientFactory, context, adapterCreator).load(context, false) as InfoGenerator?
                }
                return instance
            }
        }
    }
}
