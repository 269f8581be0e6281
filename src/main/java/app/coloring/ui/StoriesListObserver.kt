/*
 * Writes each observed list into a shared object reference, so every holder of the same Ref sees
 * the latest stories.
 */
package app.coloring.ui

import androidx.lifecycle.Observer
import app.template.model.StoryTemplate
import kotlin.jvm.internal.Ref

internal class StoriesListObserver<T>(val stories: Ref.ObjectRef<ArrayList<StoryTemplate>>) : Observer<T> {
    override fun onChanged(value: T) {
        this.stories.element = value as ArrayList<StoryTemplate>
    }

}
