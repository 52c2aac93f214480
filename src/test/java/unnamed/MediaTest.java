/*
 * Robolectric tests of media pieces reached through PluginDelegate and DispatchHolder:
 * program-stream seeking by SCR, renderer creation, stats posting, playlist parser wrapping,
 * subtitle cue timelines, text-track wrapping, caption tracks and track info lists. ByteInput
 * serves a fixed byte array from a fixed position to both seek paths and records how many bytes
 * were peeked. programStream builds synthetic packs whose SCR values are the timestamps the seek
 * search sees. Most tests assert on fields of the returned objects and on exact exception
 * messages.
 */
package unnamed;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Implements both input interfaces over one array, so the same instance can feed either
     * search; the position never changes and reads start there.
     */
    static class ByteInput implements SeekInput, SeekInputCompat {
        final byte[] bytes;
        final long position;
        /**
         * Length of the latest peekFully call, used to check that a search near the end peeks only
         * the bytes left.
         */
        int peeked;

        ByteInput(byte[] bytes, long position) {
            this.bytes = bytes;
            this.position = position;
        }

        public long getPosition() {
            return position;
        }

        public long getLength() {
            return bytes.length;
        }

        public long position() {
            return position;
        }

        public long length() {
            return bytes.length;
        }

        public void peekFully(byte[] target, int offset, int length) {
            peeked = length;
            // Copies from the fixed position, so length must not exceed bytes.length − position;
            // the cast limits positions to the int range.
            System.arraycopy(bytes, (int) position, target, offset, length);
        }
    }

    // 2048-byte packs: an MPEG-2 pack header (ISO 13818-1) with the SCR, then one PES.
    static byte[] programStream(long... clockReferences) {
        byte[] stream = new byte[clockReferences.length * 2048];
        for (int pack = 0; pack < clockReferences.length; pack++) {
            long scr = clockReferences[pack];
            // The 33-bit SCR is spread over bytes 4–8 around marker bits; for SCR 3600 those bytes
            // are 44 00 04 70 84. After the 14-byte pack header comes a PES start whose length
            // 0x07EC = 2028 gives 14 + 6 + 2028 = 2048, so each pack fills its slot.
            long[] header = {0, 0, 1, 0xBA, 0x44 | scr >> 27 & 0x38 | scr >> 28 & 3, scr >> 20,
                    scr >> 12 & 0xF8 | 4 | scr >> 13 & 3, scr >> 5, (scr & 0x1F) << 3 | 4, 1, 0, 0x0F, 0xA3, 0xF8, 0, 0, 1,
                    0xE0, 0x07, 0xEC};
            for (int i = 0; i < header.length; i++) {
                stream[pack * 2048 + i] = (byte) header[i];
            }
        }
        return stream;
    }

    static long[] steps(long step) {
        // 100 SCR values step ticks apart; at the 90 kHz system clock 3600 ticks is 40 ms and
        // 18000 ticks is 200 ms.
        return LongStream.range(0, 100).map(index -> index * step).toArray();
    }

    static SearchResult search(PluginDelegate delegate, ByteInput input, long timeUs) {
        // Kind 17 selects the scanner-based search; any other kind uses the compat path.
        return delegate.kind == 17 ? delegate.findSeekPosition(input, timeUs)
                : delegate.findSeekPositionCompat(input, timeUs);
    }

    static String find(PluginDelegate delegate, ByteInput input, long timeUs) {
        SearchResult result = search(delegate, input, timeUs);
        long timestamp = result.timestampToUpdate;
        // -9223372036854775807, Long.MIN_VALUE + 1, marks no timestamp and prints as U.
        String shown = timestamp == -9223372036854775807L ? "U" : String.valueOf(timestamp);
        return result.type + " " + shown + " " + result.bytePositionToUpdate;
    }

    @Test
    public void seeksByScrOnBothInputCopies() {
        byte[] step40 = programStream(steps(3600));
        byte[] mpeg1 = step40.clone();
        // Byte 4 opens each pack's SCR field; 0x21 sets the MPEG-1 bit pattern 0010 there instead
        // of the MPEG-2 pattern 01 set by 0x44.
        for (int i = 4; i < mpeg1.length; i += 2048) {
            mpeg1[i] = 0x21;
        }
        // Row 1: the first 20000 bytes hold packs 0–9, the last at SCR 32400 = 360000 µs, still
        // before 1 s, so type −2 resumes at 20000. Row 3 starts at pack 2, SCR 7200 = 80000 µs,
        // already past 10000 µs, so type −1. Rows 5 and 6: one pack 50 ms short of the target is
        // accepted, one 100 ms short is not.
        Object[][] cases = {{step40, 0, 1_000_000, "-2 360000 20000"}, {step40, 0, 150_000, "0 U 4100"},
                {step40, 4096, 10_000, "-1 80000 4096"}, {programStream(steps(18000)), 0, 300_000, "0 U 2052"},
                {programStream(445500), 0, 5_000_000, "0 U 4"}, {programStream(441000), 0, 5_000_000, "-2 4900000 2048"},
                {mpeg1, 0, 1_000_000, "-3 U -1"}};
        PluginDelegate scanner = new PluginDelegate(new TimestampMapper());
        PluginDelegate compat = new PluginDelegate(new TimestampMapperCompat());
        // Both delegates run the same table, so the two search paths must agree on every row.
        for (PluginDelegate delegate : new PluginDelegate[] {scanner, compat}) {
            for (Object[] row : cases) {
                assertEquals(row[3], find(delegate, new ByteInput((byte[]) row[0], (int) row[1]), (int) row[2]));
            }
            // Only 10000 bytes remain after 990000, so the peek is limited to them, and all-zero
            // bytes yield NOT_FOUND.
            ByteInput end = new ByteInput(new byte[1_000_000], 990_000);
            assertSame(SearchResult.NOT_FOUND, search(delegate, end, 0));
            assertEquals(10_000, end.peeked);
            // Reset empties the delegate's ByteScanner, as the asserts on data, limit and position
            // show, and a later search gives the same result as before.
            if (delegate.kind == 17) {
                delegate.resetScanner();
            } else {
                delegate.resetBuffer();
            }
            ByteScanner buffer = (ByteScanner) delegate.secondary;
            assertSame(ByteArrays.EMPTY, buffer.data);
            assertEquals("0 0", buffer.getLimit() + " " + buffer.getPosition());
            assertEquals("0 U 4100", find(delegate, new ByteInput(step40, 0), 150_000));
        }
    }

    @Test
    public void buildsSixRenderersWithOneAudioChain() {
        Context context = RuntimeEnvironment.getApplication();
        Handler handler = new Handler(Looper.getMainLooper());
        // Kind 0 builds all six renderers even with these null arguments.
        TrackRenderer[] renderers = new PluginDelegate(context, 0).createRenderers(handler, null, null, null, null);
        assertEquals(List.of(VideoTrackRenderer.class, AudioTrackRenderer.class, TextTrackRenderer.class,
                MetadataTrackRenderer.class, MotionTrackRenderer.class, ImageTrackRenderer.class),
                Arrays.stream(renderers).map(Object::getClass).collect(toList()));
        AudioSinkBuilder builder = ((AudioTrackRenderer) renderers[1]).sink.builder;
        assertTrue(builder.built && builder.capabilitiesProvider != null);
        // The processor chain keeps both stages in first, the silence-skipping stage in second and
        // the Sonic stage in third.
        DispatchHolder chain = (DispatchHolder) builder.processorChain;
        SonicStage sonic = (SonicStage) chain.third;
        assertArrayEquals(new Object[] {chain.second, sonic}, (Object[]) chain.first);
        assertTrue(chain.second instanceof SilenceSkippingStage);
        // A fresh Sonic stage has unit speed and pitch, no pending output rate (−1) and an empty
        // short buffer.
        assertEquals(List.of(1f, 1f, -1, 0),
                List.of(sonic.speed, sonic.pitch, sonic.pendingOutputSampleRate, sonic.shortBuffer.capacity()));
        assertEquals(Collections.nCopies(4, AudioFormatSpec.NOT_SET),
                List.of(sonic.pendingInputFormat, sonic.pendingOutputFormat, sonic.inputFormat, sonic.outputFormat));
        assertSame(AudioStage.EMPTY_BUFFER, sonic.buffer);
        assertSame(AudioStage.EMPTY_BUFFER, sonic.outputBuffer);
        // With kind 27 the same call fails with NullPointerException on these null arguments.
        assertThrows(NullPointerException.class,
                () -> new PluginDelegate(context, 27).createRenderers(handler, null, null, null, null));
    }

    @Test
    public void postsStatsOnlyWhenTheLooperRuns() {
        List<PlaybackStats> posted = new ArrayList<>();
        PlaybackStats stats = new PlaybackStats();
        // post hands the stats to the handler, so the listener sees nothing until the main looper
        // runs.
        new PluginDelegate(new Handler(Looper.getMainLooper()), posted::add).post(stats);
        assertTrue(posted.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(stats), posted);
        // A null handler with a null listener makes post do nothing, while a null handler paired
        // with a listener is rejected at construction.
        new PluginDelegate((Handler) null, null).post(stats);
        assertThrows(NullPointerException.class, () -> new PluginDelegate((Handler) null, posted::add));
    }

    @Test
    public void wrapsPlaylistParsersWithStreamKeys() {
        PlaylistParser masterParser = new PlaylistParser() {};
        PlaylistParser mediaParser = new PlaylistParser() {};
        MasterPlaylist master = new MasterPlaylist();
        MediaPlaylist media = new MediaPlaylist();
        PlaylistParserFactory factory = new PlaylistParserFactory() {
            public PlaylistParser createPlaylistParser(MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist) {
                // Returns the media parser only for these exact master and media objects, so
                // getting it proves the delegate passes both through.
                return masterPlaylist == master && mediaPlaylist == media ? mediaParser : null;
            }

            public PlaylistParser createPlaylistParser() {
                return masterParser;
            }
        };
        List<String> keys = List.of("k");
        FilteringParser withKeys = (FilteringParser) new PluginDelegate(3, factory, keys).createPlaylistParser(master, media);
        FilteringParser noKeys = (FilteringParser) new PluginDelegate(3, factory, null).createPlaylistParser();
        // Both wrappers have kind 8, hold the factory's parser and carry the delegate's stream
        // keys, null included.
        assertEquals(Arrays.asList(8, mediaParser, keys, 8, masterParser, null), Arrays.asList(withKeys.kind,
                withKeys.parser, withKeys.streamKeys, noKeys.kind, noKeys.parser, noKeys.streamKeys));
    }

    static TimedCue cue(String text, long start, long end, float line) {
        TimedCue timedCue = new TimedCue();
        // Every field besides line gets its own value, so the field-by-field copy check later
        // would catch any field stacking drops.
        timedCue.cue = new SubtitleCue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, null, line,
                0, 2, .3f, 4, 5, 6f, .7f, .8f, true, 9, 10, 11f);
        timedCue.startTimeUs = start;
        timedCue.endTimeUs = end;
        return timedCue;
    }

    @Test
    public void cueTimelineStacksUnpositionedCues() throws Exception {
        // -Float.MAX_VALUE is the line value treated as unset; cueB's 0.5 makes it positioned.
        float unset = -Float.MAX_VALUE;
        TimedCue cueC = cue("c", 3, 12, unset);
        TimedCue cueA = cue("a", 0, 10, unset);
        TimedCue cueB = cue("b", 5, 20, .5f);
        DispatchHolder holder = new DispatchHolder(new ArrayList<>(List.of(cueC, cueA, cueB)));
        // Event times are the sorted distinct starts and ends 0, 3, 5, 10, 12, 20, so size is 6
        // and event 3 is 10; indexForTimeUs gives the first event at or after the time (5→2, 6→3,
        // 20→5) and −1 past the last.
        assertEquals(List.of(6, 10L, 2, 3, 5, -1), List.of(holder.size(), holder.getEventTime(3),
                holder.indexForTimeUs(5), holder.indexForTimeUs(6), holder.indexForTimeUs(20), holder.indexForTimeUs(21)));
        assertThrows(IllegalArgumentException.class, () -> holder.getEventTime(6));
        assertThrows(IllegalArgumentException.class, () -> holder.getEventTime(-1));
        // At 7 all three cues are active: cueB comes first, then copies of cueA and cueC.
        List<?> at7 = holder.getCues(7);
        assertEquals(List.of(3, cueB.cue), List.of(at7.size(), at7.get(0)));
        for (int i = 1; i < 3; i++) {
            SubtitleCue stacked = (SubtitleCue) at7.get(i);
            SubtitleCue original = i == 1 ? cueA.cue : cueC.cue;
            // Unpositioned cues become copies with line −1, then −2, and line type 1; every other
            // public field must match the source cue.
            assertEquals((float) -i + " 1", stacked.line + " " + stacked.lineType);
            for (Field field : SubtitleCue.class.getFields()) {
                if (!field.getName().matches("line(Type)?")) {
                    assertEquals(field.get(original), field.get(stacked));
                }
            }
        }
        // cueB ends at 20 and nothing is returned there, so end times are exclusive.
        assertTrue(holder.getCues(20).isEmpty());
    }

    @Test
    public void wrapsTextTracksOncePerId() {
        List<Object> calls = new ArrayList<>();
        TrackSink sink = new TrackSink() {};
        SubtitleParsers parsers = new SubtitleParsers() {};
        SeekMapInfo seekMap = new SeekMapInfo() {};
        DispatchHolder holder = new DispatchHolder(new ExtractorSink() {
            public TrackSink track(int id, int trackType) {
                // Records each call reaching the wrapped sink, so the list shows which calls pass
                // through and how often.
                calls.add(id + "/" + trackType);
                return sink;
            }

            public void endTracks() {
                calls.add("end");
            }

            public void setSeekMap(SeekMapInfo map) {
                calls.add(map);
            }
        }, parsers);
        // Track type 2 is passed through to the wrapped sink unchanged.
        assertSame(sink, holder.track(1, 2));
        SubtitleTrackOutput output = (SubtitleTrackOutput) holder.track(5, 3);
        // Type 3 tracks get a SubtitleTrackOutput cached per id, so a repeat call for id 5 returns
        // the same wrapper without calling the sink again.
        assertSame(output, holder.track(5, 3));
        assertNotSame(output, holder.track(6, 3));
        holder.endTracks();
        holder.setSeekMap(seekMap);
        // The sink sees id 5 once, and endTracks and setSeekMap are forwarded as they are.
        assertEquals(List.of("1/2", "5/3", "6/3", "end", seekMap), calls);
    }

    static MediaFormat format(String id, String mime, String language, int channel, int flags, List initialization) {
        MediaFormatBuilder builder = new MediaFormatBuilder().setSampleMimeType(mime);
        builder.id = id;
        builder.language = language;
        builder.accessibilityChannel = channel;
        builder.selectionFlags = flags;
        builder.initializationData = initialization;
        return new MediaFormat(builder);
    }

    @Test
    public void buildsCaptionTracks() {
        List<Object> calls = new ArrayList<>();
        List<FormatTrackOutput> outputs = new ArrayList<>();
        // Records the id and type of each requested track and, for each format an output receives,
        // its fields joined by commas.
        TrackOutputProvider provider = (id, type) -> {
            FormatTrackOutput output = format -> calls.add(String.join(",", format.id, format.containerMimeType,
                    format.sampleMimeType, format.language, format.accessibilityChannel + "", format.selectionFlags + "",
                    format.initializationData + ""));
            calls.add(id + "/" + type);
            outputs.add(output);
            return output;
        };
        DispatchHolder holder = new DispatchHolder(List.of(format(null, "application/cea-608", "en", 1, 1, List.of("d")),
                format("x", "application/cea-708", null, 2, 0, null)));
        // Ids come from the generator, starting at 200; each caption track has type 3 and
        // container video/mp2t, and the generated id replaces a null format id while an explicit
        // one such as x is kept.
        holder.buildCaptionTracks(provider, new TrackIdGenerator(200, 1));
        assertEquals(List.of("200/3", "200,video/mp2t,application/cea-608,en,1,1,[d]", "201/3",
                "x,video/mp2t,application/cea-708,null,2,0,null"), calls);
        // The created outputs are kept in second, in format order.
        assertArrayEquals(outputs.toArray(), (Object[]) holder.second);
        DispatchHolder vtt = new DispatchHolder(List.of(format("v", "text/vtt", null, 0, 0, null)));
        // A text/vtt format is rejected with IllegalArgumentException naming the type.
        assertEquals("Invalid closed caption MIME type provided: text/vtt", assertThrows(IllegalArgumentException.class,
                () -> vtt.buildCaptionTracks(provider, new TrackIdGenerator(1, 1))).getMessage());
    }

    @Test
    public void buildsOneTrackInfoPerTrack() {
        TrackParams params = new TrackParams();
        TrackGroupInfo group = new TrackGroupInfo();
        group.length = 5;
        int[] supports = {4, 3, 0, 4, 1};
        DispatchHolder holder = new DispatchHolder(9, params, "s1", "s2");
        // One TrackInfo per track in group.length, each taking its index and supports[i] along
        // with the holder's params and strings.
        List<Object> tracks = holder.buildTrackInfos(2, group, supports);
        assertEquals(5, tracks.size());
        for (int i = 0; i < 5; i++) {
            TrackInfo info = (TrackInfo) tracks.get(i);
            assertEquals(List.of(2, group, i, params, supports[i], "s1", "s2"),
                    Arrays.asList(info.rendererIndex, info.group, info.trackIndex, info.params, info.support, info.first,
                            info.second));
        }
        // The count follows group.length, not supports.length, so a zero-length group yields an
        // empty list.
        group.length = 0;
        assertTrue(holder.buildTrackInfos(2, group, supports).isEmpty());
    }
}
