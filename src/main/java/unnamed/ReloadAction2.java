package unnamed;

	final class ReloadAction2 implements Task
	{


	    private UpgradeItemAction owner;

	    ReloadAction2(UpgradeItemAction owner)
	    {
	        this.owner = owner;
	    }

	    /**
	     * Runs the screen's centre action first, then repaints.
	     */
	    public final void execute()
	    {
	    	((SoftKeyView) this.owner.screen).centerItem.action.execute();
	        GameCanvas.refreshScreen();
	    }
	
}
