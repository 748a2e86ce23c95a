package app.data.model.studentprofile.performance;

public class PerformanceResponseModel {
}
