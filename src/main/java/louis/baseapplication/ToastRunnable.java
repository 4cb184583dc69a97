/*
 * Carries toast text to the main thread, where run hands it to AppUtils.makeToast.
 */
package louis.baseapplication;

final class ToastRunnable implements Runnable{
	final String content;
	
	ToastRunnable(String content){
		super();
		
		this.content = content;
	}
		
	@Override
	public final void run() {
		AppUtils.makeToast(content);
	}
}
