package app.ui.base

/** A screen that a presenter drives. */
interface MvpView
