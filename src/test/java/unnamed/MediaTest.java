package unnamed;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.LongStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    static class In implements SeekInput, SeekInputCompat {
        final byte[] b;
        final long pos;
        int peeked;

        In(byte[] b, long pos) {
            this.b = b;
            this.pos = pos;
        }

        public long getPosition() { return pos; }
        public long getLength() { return b.length; }
        public long position() { return pos; }
        public long length() { return b.length; }

        public void peekFully(byte[] t, int off, int len) {
            peeked = len;
            System.arraycopy(b, (int) pos, t, off, len);
        }
    }

    // 2048-byte packs: an MPEG-2 pack header (ISO 13818-1) with the SCR, then one PES.
    static byte[] ps(long... scrs) {
        byte[] b = new byte[scrs.length * 2048];
        for (int k = 0; k < scrs.length; k++) {
            long s = scrs[k];
            long[] p = {0, 0, 1, 0xBA, 0x44 | s >> 27 & 0x38 | s >> 28 & 3, s >> 20, s >> 12 & 0xF8 | 4 | s >> 13 & 3,
                    s >> 5, (s & 0x1F) << 3 | 4, 1, 0, 0x0F, 0xA3, 0xF8, 0, 0, 1, 0xE0, 0x07, 0xEC};
            for (int i = 0; i < p.length; i++) b[k * 2048 + i] = (byte) p[i];
        }
        return b;
    }

    static long[] steps(long step) {
        return LongStream.range(0, 100).map(k -> k * step).toArray();
    }

    static String find(PluginDelegate d, In in, long t) throws Exception {
        SearchResult r = d.kind == 17 ? d.findSeekPosition(in, t) : d.findSeekPositionAsync(in, t);
        long t0 = r.timestampToUpdate;
        return r.type + " " + (t0 == -9223372036854775807L ? "U" : t0) + " " + r.bytePositionToUpdate;
    }

    static List<Class<?>> classes(Object[] a) {
        return Arrays.stream(a).map(Object::getClass).collect(toList());
    }

    @Test
    public void seeksByScrOnBothInputCopies() throws Exception {
        byte[] s40 = ps(steps(3600)), mpeg1 = s40.clone();
        for (int i = 4; i < mpeg1.length; i += 2048) mpeg1[i] = 0x21;
        Object[][] cases = {{s40, 0, 1_000_000, "-2 360000 20000"}, {s40, 0, 150_000, "0 U 4100"},
                {s40, 4096, 10_000, "-1 80000 4096"}, {ps(steps(18000)), 0, 300_000, "0 U 2052"},
                {ps(445500), 0, 5_000_000, "0 U 4"}, {ps(441000), 0, 5_000_000, "-2 4900000 2048"},
                {mpeg1, 0, 1_000_000, "-3 U -1"}};
        PluginDelegate a = new PluginDelegate(new TimestampMapper()), b = new PluginDelegate(new TimestampMapperCompat());
        assertEquals("17 26", a.kind + " " + b.kind);
        for (PluginDelegate d : new PluginDelegate[] {a, b}) {
            for (Object[] c : cases) assertEquals(c[3], find(d, new In((byte[]) c[0], (int) c[1]), (int) c[2]));
            var end = new In(new byte[1_000_000], 990_000);
            assertSame(SearchResult.NOT_FOUND, d.kind == 17 ? d.findSeekPosition(end, 0) : d.findSeekPositionAsync(end, 0));
            assertEquals(10_000, end.peeked);
            if (d.kind == 17) d.writeBytes(); else d.resetBuffer();
            ByteScanner s = (ByteScanner) d.secondary;
            assertSame(ByteArrays.EMPTY, s.data);
            assertEquals("0 0", s.getLimit() + " " + s.getPosition());
            assertEquals("0 U 4100", find(d, new In(s40, 0), 150_000));
        }
    }

    @Test
    public void buildsSixRenderersWithOneAudioSink() {
        var ctx = RuntimeEnvironment.getApplication();
        var h = new Handler(Looper.getMainLooper());
        var r = new PluginDelegate(ctx, 0).createRenderers(h, null, null, null, null);
        assertEquals(List.of(VideoTrackRenderer.class, AudioTrackRenderer.class, TextTrackRenderer.class,
                MetadataTrackRenderer.class, MotionTrackRenderer.class, ImageTrackRenderer.class), classes(r));
        var sb = ((AudioTrackRenderer) r[1]).sink.builder;
        assertTrue(sb.built && sb.capabilitiesProvider != null);
        Object[] chain = (Object[]) ((DispatchHolder) sb.processorChain).first;
        assertEquals(List.of(SilenceSkippingStage.class, SonicStage.class), classes(chain));
        assertThrows(NullPointerException.class, () -> new PluginDelegate(ctx, 27).createRenderers(h, null, null, null, null));
    }

    @Test
    public void audioChainEndsWithSilenceAndSonic() {
        AudioStage x = new AudioStage() {};
        var h = new DispatchHolder(new AudioStage[] {x});
        var s = (SonicStage) h.third;
        assertEquals(5, h.type);
        assertTrue(h.second instanceof SilenceSkippingStage);
        assertArrayEquals(new Object[] {x, h.second, s}, (Object[]) h.first);
        assertEquals(List.of(1f, 1f, -1, 0), List.of(s.speed, s.pitch, s.pendingOutputSampleRate, s.shortBuffer.capacity()));
        assertEquals(Collections.nCopies(4, AudioFormatSpec.NOT_SET),
                List.of(s.pendingInputFormat, s.pendingOutputFormat, s.inputFormat, s.outputFormat));
        for (Object o : new Object[] {s.buffer, s.outputBuffer}) assertSame(AudioStage.EMPTY_BUFFER, o);
    }

    @Test
    public void postsStatsOnlyWhenTheLooperRuns() {
        var got = new ArrayList<PlaybackStats>();
        var s = new PlaybackStats();
        new PluginDelegate(new Handler(Looper.getMainLooper()), got::add).post(s);
        assertTrue(got.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(s), got);
        PluginDelegate none = new PluginDelegate((Handler) null, null);
        assertNull(none.primary);
        none.post(s);
        assertThrows(NullPointerException.class, () -> new PluginDelegate((Handler) null, got::add));
    }

    @Test
    public void wrapsPlaylistParsersWithStreamKeys() {
        PlaylistParser p1 = new PlaylistParser() {}, p2 = new PlaylistParser() {};
        MasterPlaylist m = new MasterPlaylist();
        MediaPlaylist mp = new MediaPlaylist();
        PlaylistParserFactory f = new PlaylistParserFactory() {
            public PlaylistParser createFlowFor(MasterPlaylist a, MediaPlaylist b) { return a == m && b == mp ? p2 : null; }
            public PlaylistParser createFlow() { return p1; }
        };
        List<String> keys = List.of("k");
        FilteringParser a = (FilteringParser) new PluginDelegate(3, f, keys).createFlowFor(m, mp);
        FilteringParser b = (FilteringParser) new PluginDelegate(3, f, null).createFlow();
        assertEquals(Arrays.asList(8, p2, keys, 8, p1, null),
                Arrays.asList(a.kind, a.parser, a.streamKeys, b.kind, b.parser, b.streamKeys));
    }

    static TimedCue cue(String text, long start, long end, float line) {
        TimedCue t = new TimedCue();
        t.cue = new SubtitleCue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, null, line, 0, 2, .3f, 4,
                5, 6f, .7f, .8f, true, 9, 10, 11f);
        t.startTimeUs = start;
        t.endTimeUs = end;
        return t;
    }

    @Test
    public void cueTimelineStacksUnpositionedCues() throws Exception {
        float unset = -Float.MAX_VALUE;
        TimedCue c = cue("c", 3, 12, unset), a = cue("a", 0, 10, unset), b = cue("b", 5, 20, .5f);
        var h = new DispatchHolder(new ArrayList<>(List.of(c, a, b)));
        assertArrayEquals(new long[] {3, 12, 0, 10, 5, 20}, (long[]) h.second);
        assertEquals(List.of(6, 10L, 2, 3, 5, -1), List.of(h.size(), h.getTrackValue(3), h.indexForTimeUs(5),
                h.indexForTimeUs(6), h.indexForTimeUs(20), h.indexForTimeUs(21)));
        for (int i : new int[] {6, -1}) assertThrows(IllegalArgumentException.class, () -> h.getTrackValue(i));
        List<?> at7 = h.getCues(7);
        assertEquals(List.of(3, b.cue), List.of(at7.size(), at7.get(0)));
        for (int i = 1; i < 3; i++) {
            SubtitleCue n = (SubtitleCue) at7.get(i), o = (i == 1 ? a : c).cue;
            assertEquals((float) -i + " 1", n.line + " " + n.lineType);
            for (Field fd : SubtitleCue.class.getFields()) {
                if (!fd.getName().matches("line(Type)?")) assertEquals(fd.get(o), fd.get(n));
            }
        }
        assertTrue(h.getCues(20).isEmpty());
    }

    @Test
    public void wrapsTextTracksOncePerId() {
        var calls = new ArrayList<Object>();
        TrackSink t = new TrackSink() {};
        var ps = new SubtitleParsers() {};
        var m = new SeekMapInfo() {};
        var h = new DispatchHolder(new ExtractorSink() {
            public TrackSink getCachedRenderer(int id, int type) {
                calls.add(id + "/" + type);
                return t;
            }
            public void endTracks() { calls.add("end"); }
            public void setSeekMap(SeekMapInfo s) { calls.add(s); }
        }, ps);
        assertSame(t, h.getCachedRenderer(1, 2));
        SubtitleTrackOutput o = (SubtitleTrackOutput) h.getCachedRenderer(5, 3);
        assertSame(o, h.getCachedRenderer(5, 3));
        assertNotSame(o, h.getCachedRenderer(6, 3));
        assertTrue(o.delegate == t && o.parsers == ps);
        h.endTracks();
        h.setSeekMap(m);
        assertEquals(List.of("1/2", "5/3", "6/3", "end", m), calls);
    }

    static MediaFormat fmt(String id, String mime, String lang, int channel, int flags, List init) {
        MediaFormatBuilder b = new MediaFormatBuilder().setSampleMimeType(mime);
        b.id = id;
        b.language = lang;
        b.accessibilityChannel = channel;
        b.selectionFlags = flags;
        b.initializationData = init;
        return new MediaFormat(b);
    }

    @Test
    public void buildsCaptionTracks() {
        var got = new ArrayList<Object>();
        var outs = new ArrayList<FormatTrackOutput>();
        TrackOutputProvider p = (id, type) -> {
            FormatTrackOutput o = f -> got.add(String.join(",", f.id, f.containerMimeType, f.sampleMimeType, f.language,
                    f.accessibilityChannel + "", f.selectionFlags + "", f.initializationData + ""));
            got.add(id + "/" + type);
            outs.add(o);
            return o;
        };
        var h = new DispatchHolder(List.of(fmt(null, "application/cea-608", "en", 1, 1, List.of("d")),
                fmt("x", "application/cea-708", null, 2, 0, null)));
        h.buildCaptionTracks(p, new TrackIdGenerator(200, 1));
        assertEquals(List.of("200/3", "200,video/mp2t,application/cea-608,en,1,1,[d]", "201/3",
                "x,video/mp2t,application/cea-708,null,2,0,null"), got);
        assertArrayEquals(outs.toArray(), (Object[]) h.second);
        var vtt = new DispatchHolder(List.of(fmt("v", "text/vtt", null, 0, 0, null)));
        assertEquals("Invalid closed caption MIME type provided: text/vtt", assertThrows(IllegalArgumentException.class,
                () -> vtt.buildCaptionTracks(p, new TrackIdGenerator(1, 1))).getMessage());
    }

    @Test
    public void buildsOneTrackInfoPerTrack() {
        var params = new TrackParams();
        var g = new TrackGroupInfo();
        g.length = 5;
        int[] supports = {4, 3, 0, 4, 1};
        var h = new DispatchHolder(9, params, "s1", "s2");
        List<Object> seq = h.buildSpecializedArray(2, g, supports);
        assertEquals(5, seq.size());
        for (int i = 0; i < 5; i++) {
            TrackInfo t = (TrackInfo) seq.get(i);
            assertEquals(List.of(2, g, i, params, supports[i], "s1", "s2"),
                    Arrays.asList(t.rendererIndex, t.group, t.trackIndex, t.params, t.support, t.first, t.second));
        }
        assertThrows(IndexOutOfBoundsException.class, () -> seq.get(5));
        g.length = 0;
        assertTrue(h.buildSpecializedArray(2, g, supports).isEmpty());
    }
}
