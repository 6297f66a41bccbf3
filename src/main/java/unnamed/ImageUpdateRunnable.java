package unnamed;

/**
 * Refreshes the shop images for the category that the task stored in selectedItemType.
 */
final class ImageUpdateRunnable implements Runnable {
    final ShopSelectionTask task;
    
    ImageUpdateRunnable(ShopSelectionTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        this.task.activity.updateselectedlistimages(this.task.activity.selectedItemType);
    }
}
