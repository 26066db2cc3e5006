package unnamed;

	final class RunCenterKeyAction implements Task
	{


	    private ActionOwner owner;

	    RunCenterKeyAction(ActionOwner owner)
	    {
	        this.owner = owner;
	    }

	    /**
	     * Runs the screen's centre action first, then repaints.
	     */
	    public final void execute()
	    {
	    	this.owner.screen.centerItem.action.execute();
	        GameCanvas.refreshScreen();
	    }
	
}
