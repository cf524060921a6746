package app.network

/** Outcome of a next-sentence request: [SuccessResult] or [ErrorResult]. */
sealed class ApiResult
