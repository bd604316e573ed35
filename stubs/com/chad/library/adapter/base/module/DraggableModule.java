// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): marker that lets an adapter's rows be dragged.
package com.chad.library.adapter.base.module;

/**
 * An adapter implementing this gets a {@link BaseDraggableModule} from getDraggableModule().
 */
public interface DraggableModule {
}
