package kr.co.welvimex.couplevow.data.push;

/**
 * Keys of DiaryAlarm.
 */
public enum TimeTypeField {
    time,
    type,
}
