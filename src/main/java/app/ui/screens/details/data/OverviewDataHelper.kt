package app.ui.screens.details.data

/** Helps the overview's lists with the course's data; the lists only hold on to it. */
class OverviewDataHelper
