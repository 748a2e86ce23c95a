/*
 * An empty class whose only member is Java's default constructor.
 */
package app.core.main.ui.tutor.payments.records;

public class FeeRecordDetailResponse {
}
