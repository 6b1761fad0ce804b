package kr.co.welvimex.couplevow.data;

/**
 * Kind of every request, response, data item and push element. Push elements are written and
 * read under name().
 */
public enum MessageType {
	// requests and responses
	ReqAPNS,
	ReqApp,
	ReqBilling,
	ReqBuy,
	ReqCheck,
	ReqCommentList,
	ReqCommentPut,
	ReqCouple,
	ReqCredentialKey,
	ReqGetPoint,
	ReqGetTimestamp,
	ReqGetVersion,
	ReqMenuCount,
	ReqPhotoUpload,
	ReqRefund,
	ReqSignup,
	ReqStopAutoPayment,
	ReqUpdateAutoPayment,
	ReqUsingItems,
	ReqUsingItems2,
	ResApi,
	ResApp,
	// data items
	CellInfo,
	CellLocation,
	Comment,
	GcmPayload,
	LocationHistory,
	Refund,
	UsingItems,
	RequestList,
	ServerConfig,
	// push elements
	Push,
	Ack,
	Config,
	CurrentLocation,
	Location,
	Device,
	DiaryAlarm,
	Error,
	Gcm,
	ZoneAlarm,
	Zone,
	SmsFilter,
	CallLogBuyItem,
}
