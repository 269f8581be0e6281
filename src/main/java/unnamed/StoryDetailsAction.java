/*
 * A no-argument callback that runs a StoryDetailsFragment handler on the fragment's current story:
 * kind 0 runs the loaded handler and kind 1 runs the export handler. The story field is read when
 * the callback is invoked, not when it is built, so the handler gets whatever story the fragment
 * holds at that moment, possibly null. Any other kind throws a NullPointerException.
 */
package unnamed;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryDetailsAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // Selects which story action this callback runs
    public final int kind;
    public final Object fragment;

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                StoryDetailsFragment storyFragment = (StoryDetailsFragment) this.fragment;
                StoryDetailsFragment.onStoryLoaded(storyFragment, storyFragment.story);
                return kotlin.Unit.INSTANCE;
            case 1:
                StoryDetailsFragment exportingFragment = (StoryDetailsFragment) this.fragment;
                StoryDetailsFragment.onExportStory(exportingFragment, exportingFragment.story);
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public StoryDetailsAction(int kind, Object fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }
}
