/*
 * Declares a two-way contract for a message board: NF_ methods let callers configure and show it,
 * and NFcall methods report lifecycle and message-count changes back.
 */
package com.velsavio.newsfeed;

public interface NewsfeedInterface {

    public void queueEvent(Runnable r);

    public void NF_setSandBox(int onoff);
	public void NF_setShowBadge(int showbadge);
	public int  NF_isLandscape();
	public void NF_showBoard();
	public void NF_showUrgentBoard();
	public void NF_dismissBoard();
	
	/* callbacks */
	public void NFcallBoardWillAppear();
	public void NFcallBoardDidAppear();
	public void NFcallBoardWillDisappear();
	public void NFcallBoardDidDisappear();

	public void NFcallAvailabilityChanged(int available);

	public void NFcallNrOfMessagesChanged(int nrofmessages);

	public void NFcallNrOfUnreadMessagesChanged(int nrofunreadmessages);
	
	/**
	 * Answers with an int, not a boolean, whether an urgent message should be shown.
	 */
	public int  NFcallShouldShowUrgentMessage();
}
