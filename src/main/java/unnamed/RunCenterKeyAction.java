/*
 * A task that runs the action of its owner screen's centre soft key, then refreshes the screen.
 */
package unnamed;

	final class RunCenterKeyAction implements Task
	{


	    private UpgradeItemAction owner;

	    RunCenterKeyAction(UpgradeItemAction owner)
	    {
	        this.owner = owner;
	    }

	    public final void execute()
	    {
	    	this.owner.screen.centerItem.action.execute();
	        GameCanvas.refreshScreen();
	    }
	
}
