/*
 * Holds one selectable video track: its track label, renderer index, the ExoPlayer
 * SelectionOverride to apply, a type, a styled display label and a bitrate string. All fields are
 * final and set only by the constructor. Sorting orders qualities by the bitrate parsed as an
 * integer. The bitrate must therefore hold a decimal number, or compareTo throws
 * NumberFormatException.
 */
package app.data.model.antmedia;

import android.text.SpannableStringBuilder;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** One video track the player can switch to; sorted by its bitrate (the track height). */
public class VideoQuality implements Comparable<VideoQuality> {
    private final String trackLabel;
    private final int rendererIndex;
    private final DefaultTrackSelector.SelectionOverride selectionOverride;
    private final int type;
    private final SpannableStringBuilder label;
    private final String bitrate;

    public VideoQuality(String trackLabel, int rendererIndex, DefaultTrackSelector.SelectionOverride selectionOverride,
                        int type, SpannableStringBuilder label, String bitrate) {
        this.trackLabel = trackLabel;
        this.rendererIndex = rendererIndex;
        this.selectionOverride = selectionOverride;
        this.type = type;
        this.label = label;
        this.bitrate = bitrate;
    }

    public String getTrackLabel() {
        return trackLabel;
    }

    public int getRendererIndex() {
        return rendererIndex;
    }

    public DefaultTrackSelector.SelectionOverride getSelectionOverride() {
        return selectionOverride;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored builder itself, so a caller's edits change this quality's label.
     */
    public SpannableStringBuilder getLabel() {
        return label;
    }

    public String getBitrate() {
        return bitrate;
    }

    @Override
    public int compareTo(VideoQuality other) {
        // The order is numeric, not by string: "720" against "1080" compares 720 < 1080, so "720"
        // sorts first, where a string compare would put "1080" first.
        return Integer.compare(Integer.parseInt(bitrate), Integer.parseInt(other.bitrate));
    }
}
