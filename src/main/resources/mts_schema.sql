-- Schema of the engine's database and of the push database (one file for both), for H2 in MODE=Oracle.
-- Every statement may run again on a database that has the objects already.

CREATE SEQUENCE IF NOT EXISTS SEQ_SMS_PK;
CREATE SEQUENCE IF NOT EXISTS SEQ_SMS_PLNG;
CREATE SEQUENCE IF NOT EXISTS SEQ_LMS_PK;
CREATE SEQUENCE IF NOT EXISTS SEQ_PUSH_PK;
CREATE SEQUENCE IF NOT EXISTS seq_msg_seq;

-- send tables; each _batch table has the columns of its _real table
CREATE TABLE IF NOT EXISTS em_tran_real (
	tran_pr NUMBER(10),
	tran_id VARCHAR2(20),
	tran_plngkey NUMBER(10),
	tran_plnghms VARCHAR2(14),
	tran_phone VARCHAR2(20),
	tran_callback VARCHAR2(20),
	tran_status VARCHAR2(1),
	tran_date DATE,
	tran_msg VARCHAR2(4000),
	tran_etc3 VARCHAR2(10),
	tran_etc4 NUMBER(10),
	tran_type VARCHAR2(2),
	bill_id VARCHAR2(20),
	service_type VARCHAR2(10),
	service_no NUMBER(10),
	service_gubun VARCHAR2(1),
	seq VARCHAR2(30),
	result_seq NUMBER(15),
	list_seq VARCHAR2(10),
	req_user_id VARCHAR2(20),
	req_dept_id VARCHAR2(20),
	slot1 VARCHAR2(100),
	slot2 VARCHAR2(100),
	customer_no VARCHAR2(20),
	serial_num VARCHAR2(30),
	comp_cd VARCHAR2(10),
	place_cd VARCHAR2(10),
	biz_id1 VARCHAR2(30),
	biz_id2 VARCHAR2(30),
	biz_id3 VARCHAR2(30),
	comp_key VARCHAR2(30),
	incoming_type VARCHAR2(10),
	incoming_find_key VARCHAR2(30),
	cmp_usr_id VARCHAR2(20),
	odr_fg VARCHAR2(1)
);
CREATE TABLE IF NOT EXISTS em_tran_real_lms (
	mms_seq NUMBER(10),
	file_cnt NUMBER(2),
	mms_body VARCHAR2(4000),
	mms_subject VARCHAR2(100),
	file_type1 VARCHAR2(3),
	file_name1 VARCHAR2(200),
	service_dep1 VARCHAR2(3),
	file_type2 VARCHAR2(3),
	file_name2 VARCHAR2(200),
	service_dep2 VARCHAR2(3),
	file_type3 VARCHAR2(3),
	file_name3 VARCHAR2(200),
	service_dep3 VARCHAR2(3)
);
CREATE TABLE IF NOT EXISTS tmb_pushmsg_real (
	msg_seq NUMBER(10),
	msg_no VARCHAR2(30),
	title VARCHAR2(200),
	cnts VARCHAR2(4000),
	box_cnts VARCHAR2(4000),
	msg_type VARCHAR2(10),
	menu_id VARCHAR2(30),
	app_no VARCHAR2(20),
	mbr_no VARCHAR2(20),
	recv_yn VARCHAR2(1),
	resv_dt VARCHAR2(14),
	send_dt DATE,
	retry_cnt NUMBER(3),
	sts_cd VARCHAR2(3),
	web_url VARCHAR2(500),
	img_url VARCHAR2(500),
	sts_url VARCHAR2(500),
	regr_id VARCHAR2(20),
	reg_dt DATE,
	service_type VARCHAR2(10),
	service_no NUMBER(10),
	service_gubun VARCHAR2(1),
	seq VARCHAR2(30),
	result_seq NUMBER(15),
	list_seq VARCHAR2(10),
	req_user_id VARCHAR2(20),
	req_dept_id VARCHAR2(20),
	slot1 VARCHAR2(100),
	slot2 VARCHAR2(100),
	customer_no VARCHAR2(20),
	serial_num VARCHAR2(30),
	comp_cd VARCHAR2(10),
	place_cd VARCHAR2(10),
	biz_id1 VARCHAR2(30),
	biz_id2 VARCHAR2(30),
	biz_id3 VARCHAR2(30),
	incoming_type VARCHAR2(10),
	incoming_find_key VARCHAR2(30),
	cmgrp_cd VARCHAR2(10),
	push_tmplt_tpcd VARCHAR2(10),
	push_oti_msg_dvcd VARCHAR2(10),
	push_hdn_msg_cntn VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS mzsendtran_real (
	sn VARCHAR2(30),
	sender_key VARCHAR2(40),
	channel VARCHAR2(1),
	phone_num VARCHAR2(100),
	tmpl_cd VARCHAR2(30),
	snd_msg VARCHAR2(4000),
	sms_snd_num VARCHAR2(100),
	req_dept_cd VARCHAR2(20),
	req_usr_id VARCHAR2(20),
	req_dtm VARCHAR2(14),
	tran_sts VARCHAR2(1),
	sms_snd_yn VARCHAR2(1),
	service_type VARCHAR2(10),
	service_no NUMBER(10),
	result_seq NUMBER(15),
	snd_type VARCHAR2(2),
	subject VARCHAR2(100),
	ad_flag VARCHAR2(1),
	image_path VARCHAR2(500),
	mgr_grp_cd VARCHAR2(30),
	user_key VARCHAR2(30),
	service_gubun VARCHAR2(1),
	seq VARCHAR2(30),
	req_user_id VARCHAR2(20),
	req_dept_id VARCHAR2(20),
	customer_no VARCHAR2(20),
	list_seq VARCHAR2(10),
	cmp_user_id VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS em_tran_batch AS SELECT * FROM em_tran_real WHERE 1 = 0;
CREATE TABLE IF NOT EXISTS em_tran_batch_lms AS SELECT * FROM em_tran_real_lms WHERE 1 = 0;
CREATE TABLE IF NOT EXISTS tmb_pushmsg_batch AS SELECT * FROM tmb_pushmsg_real WHERE 1 = 0;
CREATE TABLE IF NOT EXISTS mzsendtran_batch AS SELECT * FROM mzsendtran_real WHERE 1 = 0;

-- the push database of each dbinfo_seq
CREATE TABLE IF NOT EXISTS nvdbinfo (
	dbinfo_seq NUMBER(5) PRIMARY KEY,
	driver_nm VARCHAR2(100),
	driver_dsn VARCHAR2(500),
	dbuser_id VARCHAR2(30),
	dbpassword VARCHAR2(200),
	encoding VARCHAR2(20),
	testquery VARCHAR2(200)
);

-- the engine's job status (one row a TID) and send log (one row an item)
CREATE TABLE IF NOT EXISTS mts_job_status (
	tid VARCHAR2(30) PRIMARY KEY,
	status_cd VARCHAR2(2),
	status_msg VARCHAR2(100),
	upd_dt DATE
);
CREATE TABLE IF NOT EXISTS mts_send_log (
	tid VARCHAR2(30),
	seq VARCHAR2(30),
	list_seq VARCHAR2(10),
	user_id VARCHAR2(20),
	phone_no VARCHAR2(20),
	req_user_id VARCHAR2(20),
	req_dept_id VARCHAR2(20),
	code VARCHAR2(3),
	part_message VARCHAR2(4000),
	reg_dt DATE
);

-- push database
CREATE TABLE IF NOT EXISTS tmb_pushmsg (
	msg_seq NUMBER(10),
	msg_no VARCHAR2(30),
	mbr_no VARCHAR2(20),
	push_token VARCHAR2(500),
	push_type VARCHAR2(10),
	uuid VARCHAR2(100),
	os VARCHAR2(10),
	msg_type VARCHAR2(10),
	recv_yn VARCHAR2(1),
	app_no VARCHAR2(20),
	title VARCHAR2(200),
	cnts VARCHAR2(4000),
	box_cnts VARCHAR2(4000),
	retry_cnt NUMBER(3),
	test_yn VARCHAR2(1),
	sts_cd VARCHAR2(3),
	regr_id VARCHAR2(20),
	reg_dt DATE,
	updr_id VARCHAR2(20),
	upd_dt DATE,
	web_url VARCHAR2(500),
	img_url VARCHAR2(500),
	sts_url VARCHAR2(500),
	popup_yn VARCHAR2(1),
	sts_yn VARCHAR2(1),
	menu_id VARCHAR2(30),
	kind VARCHAR2(10),
	log_send_fg VARCHAR2(1),
	service_type VARCHAR2(10),
	service_no VARCHAR2(10),
	job_seq VARCHAR2(15)
);
CREATE TABLE IF NOT EXISTS tmb_dvceapp (
	app_no VARCHAR2(20),
	mbr_no VARCHAR2(20),
	dvce_no VARCHAR2(20),
	push_token VARCHAR2(500),
	push_type VARCHAR2(10),
	sts_cd VARCHAR2(3)
);
CREATE TABLE IF NOT EXISTS tmb_dvce (
	dvce_no VARCHAR2(20) PRIMARY KEY,
	uuid VARCHAR2(100),
	os VARCHAR2(10)
);
